/*
 * Shared base for one ad network's adapter. It tracks per-kind state (AD, Video, Banner, Native),
 * runs init and load timeouts on a main-thread Handler, and sends each load, show, click and error
 * to the listener, the analytics senders and on-disk AdRecord entries. Subclasses supply
 * getPlatform, isLoaded and isAdReady and call the protected on* hooks from their network
 * callbacks. A show* call stores the caller's id and starts the matching init* while the kind has
 * not started yet; onLoaded later replays a show whose pendingShow flag is set. Static fields hold
 * state that all adapters share: the banner container, the current banner and native owners, and
 * playback timing.
 */
package com.ads.sdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.abuse.abuseflurry.FlurryApiAbuse;
import com.abuse.fbabuse.FacebookAbuse;
import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.analytics.AdAnalytics;
import com.ads.sdk.lib.core.analytics.AdEvent;
import com.ads.sdk.lib.core.analytics.AdEventSender;
import com.ads.sdk.lib.core.config.AdConfigManager;
import com.ads.sdk.lib.core.config.AdCounter;
import com.ads.sdk.lib.core.config.AdReporter;
import com.ads.sdk.lib.core.format.AdFormat;
import com.ads.sdk.lib.core.listener.AdListener2;
import com.ads.sdk.lib.core.notice.AdNotifier;
import com.ads.sdk.lib.core.record.AdRecord;
import com.ads.sdk.lib.core.record.AdRecordWriter;
import com.firebase.analytics.AnalyticsSdk;
import com.offsdkcallabuse.UnityCallOffAbuse;

import java.util.HashMap;

public abstract class BaseAd {
	/**
	 * Set by onShowStart and cleared by onPlayComplete; because it is static, it reflects the last
	 * such event from any adapter.
	 */
	public static boolean isShowing = false;
	/**
	 * Seconds since the epoch, not milliseconds: onPlayComplete divides currentTimeMillis by 1000.
	 */
	public static long lastPlayTime = 0;
	/**
	 * One container for the whole process, shared by all adapters; ensureContainer creates it, and
	 * afterwards only ensureContainer and the handler's messages 2, 3 and 4 change it.
	 */
	private static FrameLayout adContainer = null;
	/**
	 * At most one adapter owns the banner slot; showBanner removes the previous owner's banner
	 * before taking the slot.
	 */
	public static BaseAd currentBanner = null;
	public static BaseAd currentNative = null;

	/**
	 * Written only by showVideo, so it holds the platform of the last adapter asked for a video.
	 */
	private static AdNetwork currentPlatform=AdNetwork.Null;
	protected int adId;
	private AdListener2 listener;
	/**
	 * Filled lazily by getState, so each kind gets its own AdState on first use and keeps it for
	 * the life of the adapter.
	 */
	private HashMap<AdFormat.Kind, AdState> stateMap = new HashMap<AdFormat.Kind, AdState>();
	/**
	 * Created on first use by getHandler; going through that method guarantees the main-looper
	 * binding.
	 */
	private Handler handler = null;
	protected int bannerId;
	protected int videoId;
	private boolean bannerShown = false;
	protected int nativeId;

	/**
	 * On the first call AdSdk.getActivity() must be non-null and the call must run on the UI
	 * thread. Later calls reuse the same container and only force it visible, even after message 2
	 * or 4 hid it.
	 */
	protected static FrameLayout ensureContainer() {
		if (adContainer == null) {
			Activity activity = AdSdk.getActivity();
			adContainer = new FrameLayout(activity.getApplicationContext());
			adContainer.setBackgroundColor(Color.TRANSPARENT);
			// The container is transparent until a banner is added.
			activity.addContentView(adContainer, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		adContainer.setVisibility(View.VISIBLE);
		return adContainer;
	}

    public abstract AdNetwork getPlatform();

	public void setListener(AdListener2 listener) {
		this.listener = listener;
	}

	/**
	 * True only before the kind's first init starts. Once initializing is set, or initDone is set
	 * after success, failure or timeout, this returns false unless the flags are reset, so show*
	 * calls start init at most once per kind.
	 */
	public boolean canShow(AdFormat.Kind kind) {
		AdState state = getState(kind);
        return !state.initializing && !state.initDone;
	}

	public abstract boolean isLoaded(AdFormat.Kind k);

	public abstract boolean isAdReady(AdFormat.Kind k);

	public void initVideo() {

		// The key "video_" + platform name must match the key onLoaded builds from "video"
		// and its network argument, or the load-time record cannot find its start time.
		AdRecord.startTimes.put("video_" + this.getPlatform().GetName(), System.currentTimeMillis());

		// Init is marked in progress before the 30000 ms timeout is armed; if setInitResult does
		// not run within 30 s, handler case 1 marks the kind timed out and fails its init.
		getState(AdFormat.Kind.Video).initializing = true;
		Message message = new Message();
		message.what = 1;
		// arg1 carries the kind's value plus one, and the handler turns it back into a kind with
		// AdFormat.Kind.Parse.
		message.arg1 = AdFormat.Kind.Video.value + 1;
		getHandler().sendMessageDelayed(message, 30000L);
		LogUtil.debug(getPlatform().GetName() + " InitVideo");
	}

	public void initAd() {
		LogUtil.debug(getPlatform().GetName() + " InitAd");
		// The "full_" prefix matches the type name onLoaded uses for AD. Instead of arming a
		// delayed timeout, this method asks AdManager.update to act on the AD kind at once.
		AdRecord.startTimes.put("full_" + this.getPlatform().GetName(), System.currentTimeMillis());
		getState(AdFormat.Kind.AD).initializing = true;
		AdManager.update(AdFormat.Kind.AD);
	}

	public void initBanner() {
		LogUtil.debug(getPlatform().GetName() + " InitBanner");
		AdRecord.startTimes.put("banner_" + this.getPlatform().GetName(), System.currentTimeMillis());
		getState(AdFormat.Kind.Banner).initializing = true;
		Message message = new Message();
		message.what = 9;
		// Handler case 9 consumes this after 30 s unless setInitResult removes it first.
		message.arg1 = AdFormat.Kind.Banner.value + 1;
		getHandler().sendMessageDelayed(message, 30000L);
	}

	public void initNative() {

		LogUtil.debug(getPlatform().GetName() + " InitNative");
		AdRecord.startTimes.put("native_" + this.getPlatform().GetName(), System.currentTimeMillis());
		getState(AdFormat.Kind.Native).initializing = true;
		Message message = new Message();
		message.what = 13;
		// Handler case 13 consumes this after 30 s unless setInitResult removes it first.
		message.arg1 = AdFormat.Kind.Native.value + 1;
		getHandler().sendMessageDelayed(message, 30000L);
	}

	public void showAd(int id) {
		adId = id;
		LogUtil.debug(getPlatform().GetName() + " ShowAd-" + id);
		// Platforms named "sprinkle" never start AD init from here; every other platform starts it
		// only while canShow holds.
		if(!"sprinkle".equals(getPlatform().GetName())) {
			if (canShow(AdFormat.Kind.AD)) {
				initAd();
			}
		}
		// A gameLevel of -1 suppresses the per-level show report.
		if (UnityCallOffAbuse.gameLevel != -1) {
			FlurryApiAbuse.showAd(getPlatform().GetName(), "full", id, UnityCallOffAbuse.gameLevel);
		}
	}

	public void showVideo(int id) {
		BaseAd.currentPlatform=this.getPlatform();
		videoId = id;
		LogUtil.debug(getPlatform().GetName() + " ShowVideo-" + id);
		if (canShow(AdFormat.Kind.Video)) {
			initVideo();
		}
		if (UnityCallOffAbuse.gameLevel != -1) {
			FlurryApiAbuse.showAd(getPlatform().GetName(), "video", id, UnityCallOffAbuse.gameLevel);
		}
	}

	public void showBanner(int id) {
		bannerId = id;
		LogUtil.debug(getPlatform().GetName() + " ShowBanner-" + id);
		// Showing the current owner again only makes the container visible, with no second show
		// report. A different owner is first told to remove its banner, which posts message 4 to
		// clear the shared container.
		if (currentBanner != null) {
			if (currentBanner == this) {
				showContainer();
				return;
			}
			currentBanner.removeBanner();
		}
		currentBanner = this;
		if (UnityCallOffAbuse.gameLevel != -1) {
			FlurryApiAbuse.showAd(getPlatform().GetName(), "banner", id, UnityCallOffAbuse.gameLevel);
		}
	}

	public void showNative(int id) {
		nativeId=id;
		LogUtil.debug(getPlatform().GetName() + " ShowNative-" + id);
		// The show report goes out only when the native slot changes owner; repeated calls from
		// the same adapter only update nativeId.
		if (currentNative == null || currentNative != this) {
			currentNative = this;
			if (UnityCallOffAbuse.gameLevel != -1) {
				FlurryApiAbuse.showAd(getPlatform().GetName(), "native", id, UnityCallOffAbuse.gameLevel);
			}
		}
	}

	public void scheduleCheck() {
		getHandler().sendEmptyMessage(11);
	}

	public void hideContainer() {
		getHandler().sendEmptyMessage(2);
	}

	public void removeBanner() {
		// The container is cleared later, when the main looper runs message 4. The banner slot is
		// released at once, so a following showBanner sees no owner.
		getHandler().sendEmptyMessage(4);
		currentBanner = null;
	}

	public void resetBannerState() {
		bannerShown = false;
	}

	public void showContainer() {
		getHandler().sendEmptyMessage(3);
	}

	/**
	 * Creates and stores an AdState on the first lookup, so callers never get null.
	 */
	public AdState getState(AdFormat.Kind kind) {
		AdState state;
		if ((state = stateMap.get(kind)) == null) {
			state = new AdState();
			stateMap.put(kind, state);
		}
		return state;
	}

	protected void onLoadFailed(AdFormat.Kind kind, String error) {
		// Each call adds one failure; three in a row make isRetryExceeded true, and a successful
		// onLoaded resets the count to zero.
		getState(kind).failCount++;
		if (listener != null) {
			listener.onLoadFailed(getPlatform(), kind, error, getIdFor(kind));
		}
		clearPending(kind);
		// If this kind already finished init, this call only logs and notifies, because
		// setInitResult changes the flags just once.
		setInitResult(kind, false);
	}

	protected void setInitResult(AdFormat.Kind kind, boolean result) {
		AdState state = getState(kind);
		LogUtil.debug(getPlatform().GetName() + " > " + kind.name() + " 初始化 " + (result ? "成功" : "失败"));
		if (!getPlatform().GetName().equals("sprinkle")) {
			AdNotifier.show(getPlatform().GetName() + " > " + kind.name() + " 初始化 " + (result ? "成功" : "失败"), result);
		}
		// Only the first result for a kind counts; any later timeout, failure or success just logs
		// and notifies. Example: when onLoaded arrives after the 30 s timeout fired, initSuccess
		// stays false and timedOut stays true.
		if (!state.initDone) {
			state.initDone = true;
			state.initializing = false;
			state.initSuccess = result;
			// cancel the pending init timeout of this kind
			switch (kind) {
			case Banner:
				getHandler().removeMessages(9);
				break;
			case AD:
				getHandler().removeMessages(8);
				break;
			case Video:
				getHandler().removeMessages(1);
				break;
			case Native:
				getHandler().removeMessages(13);
				break;
			default:
				break;
			}
			// AdManager.update runs once for each finished init of a kind, whether it succeeded or
			// failed.
			AdManager.update(kind);
		}
	}

	protected void onAdError(AdFormat.Kind kind, String network, int errorCode, String errorMessage) {
		// Code -1234 is dropped, with no tracking and no reports.
		if (errorCode == -1234) {
			return;
		} else {
			trackStatus(3, kind, network);
			// Native and other kinds leave the type empty, so their reports go out with an empty
			// type string.
			String adtype = "";
			if (kind == AdFormat.Kind.Banner) {
				adtype = "banner";
			}
			if (kind == AdFormat.Kind.Video) {
				adtype = "video";
			}
			if (kind == AdFormat.Kind.AD) {
				adtype = "full";
			}
			FlurryApiAbuse.failedAd(network, adtype);
			LogUtil.info("Flurry广告加载失败事件");
			LogUtil.info("ad_type:" + adtype + "    adName:" + network + "   errorCode:" + errorCode);
			FlurryApiAbuse.errorAd(adtype, network);
			AdReporter.getInstance().reportErrorWithMessage(network, adtype, errorCode, errorMessage);
		}
	}

	/**
	 * Same as onAdError, except the AdReporter report carries no message text.
	 */
	protected void onAdErrorBrief(AdFormat.Kind kind, String network, int errorCode) {
		if (errorCode == -1234) {
			return;
		} else {
			trackStatus(3, kind, network);
			String adtype = "";
			if (kind == AdFormat.Kind.Banner) {
				adtype = "banner";
			}
			if (kind == AdFormat.Kind.Video) {
				adtype = "video";
			}
			if (kind == AdFormat.Kind.AD) {
				adtype = "full";
			}
			FlurryApiAbuse.failedAd(network, adtype);
			LogUtil.info("Flurry广告加载失败事件");
			LogUtil.info("ad_type:" + adtype + "    adName:" + network + "   errorCode:" + errorCode);
			FlurryApiAbuse.errorAd(adtype, network);
			AdReporter.getInstance().reportError(network, adtype, errorCode);
		}
	}

	protected void onClosePushDialog(AdFormat.Kind kind, String network) {
		// Status 6 is tracked even when no dialog is open.
		trackStatus(6, kind, network);
		if (UnityCallOffAbuse.dialog != null) {
			LogUtil.info("推送界面关闭");

			UnityCallOffAbuse.dialog.dismiss();
		}

	}

	protected void onFullShown(AdFormat.Kind kind) {
		// For AD, the start time goes to rewardAdStartTime or adStartTime depending on the
		// rewardInterstitial config flag; the 60-second check in reportShow reads adStartTime.
		if (kind == AdFormat.Kind.AD) {

			if(AdConfigManager.getInstance().rewardInterstitial){
                LogUtil.info("激励插屏播放成功，设置广告时间");
                UnityCallOffAbuse.rewardAdStartTime = System.currentTimeMillis();
            }else{
                LogUtil.info("AD播放成功，设置广告时间");
                UnityCallOffAbuse.adStartTime = System.currentTimeMillis();
            }
		} else if (kind == AdFormat.Kind.Video) {
			LogUtil.info("视频播放成功，设置广告时间");
			UnityCallOffAbuse.videoStartTime = System.currentTimeMillis();
		}
		if (listener != null) {
			listener.onFullShown(getPlatform(), kind, getIdFor(kind));
		}
		clearPending(kind);
		AdAnalytics.trackFullShown("full",getPlatform().GetName());
	}

	/**
	 * Matches onFullShown except for the listener callback and the analytics call it makes.
	 */
	protected void onVideoShown(AdFormat.Kind kind) {
		if (kind == AdFormat.Kind.AD) {
			if(AdConfigManager.getInstance().rewardInterstitial){
				LogUtil.info("激励插屏播放成功，设置广告时间");
				UnityCallOffAbuse.rewardAdStartTime = System.currentTimeMillis();
			}else {
				LogUtil.info("AD播放成功，设置广告时间");
				UnityCallOffAbuse.adStartTime = System.currentTimeMillis();
			}
		} else if (kind == AdFormat.Kind.Video) {
			LogUtil.info("视频播放成功，设置广告时间");
			UnityCallOffAbuse.videoStartTime = System.currentTimeMillis();
		}
		if (listener != null) {
			listener.onVideoShown(getPlatform(), kind,getIdFor(kind));
		}
		clearPending(kind);
		AdAnalytics.trackVideoShown("video",getPlatform().GetName());
	}

	/**
	 * Sends the show to analytics. Record event 4 is a show.
	 */
	protected void reportShow(AdFormat.Kind kind, String network) {
		String type = "";
		if (kind == AdFormat.Kind.Banner) {
			type = "banner";

			FacebookAbuse.showBanner(network,getIdFor(kind));
			// Class.forName throws when the Firebase Analytics class is absent. The catch then
			// skips the AnalyticsSdk call and also swallows any Error that call raises, so a
			// missing library does not break the show path.
			try{
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				Log.i("Logger","AnalyticsSdk showBanner");
				AnalyticsSdk.showBanner(network,getIdFor(kind));
			}catch (Exception | Error e){

			}

		}
		if (kind == AdFormat.Kind.Video) {
			type = "video";

			FacebookAbuse.showVideo(network,getIdFor(kind));
			try{
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				Log.i("Logger","AnalyticsSdk showVideo");
				AnalyticsSdk.showVideo(network,getIdFor(kind));
			}catch (Exception | Error e){

			}
		}
		if (kind == AdFormat.Kind.AD) {
			type = "full";

			FacebookAbuse.showFull(network,getIdFor(kind));
			try{
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				Log.i("Logger","AnalyticsSdk showFull");
				AnalyticsSdk.showFull(network,getIdFor(kind));
			}catch (Exception | Error e){

			}

			UnityCallOffAbuse.isHasShowAd = true;

			// Reads ad_show_count before the increment below. Example: if the last full ad started
			// 40 000 ms ago and the count is 3, next_show_time becomes 60 and the count moves to
			// 4. At 61 000 ms, or with any count other than 3, nothing changes.
			if ((System.currentTimeMillis() - UnityCallOffAbuse.adStartTime) <= 60 * 1000L && UnityCallOffAbuse.ad_show_count == 3) {
				LogUtil.info("60s内3次插屏");
				UnityCallOffAbuse.next_show_time = 60;
			}

			UnityCallOffAbuse.ad_show_count++;
		}
		// Shows on sprinkle write no AdRecord, but they still send the notifier message, status 4
		// and the analytics events below.
		if (!getPlatform().GetName().equals("sprinkle")) {
			AdRecord adRecord = new AdRecord();
			adRecord.setEvent(4);
			adRecord.setAdType(type);
			adRecord.setPlatform(getPlatform().GetName());
			adRecord.setTime(System.currentTimeMillis());
			adRecord.setGameStartTime(UnityCallOffAbuse.game_startTimeStamp);
			adRecord.setAdId(String.valueOf(getIdFor(kind)));
			AdRecordWriter.write(AdSdk.getActivity(), adRecord);
		}

		AdNotifier.show(network + ":" + type + "展示成功", true);
		trackStatus(4, kind, network);

		AdAnalytics.trackShow(type,getPlatform().GetName());
		AdAnalytics.trackShowWithId(String.valueOf(getIdFor(kind)), type, getPlatform().GetName());
	}

	protected void reportClick(AdFormat.Kind kind, String network) {
		// Status 5 goes out first for every kind. Banner clicks reach only the Flurry, record and
		// analytics reports, not FacebookAbuse or AnalyticsSdk.
		trackStatus(5, kind, network);
		String type = "";
		if (kind == AdFormat.Kind.Banner) {
			type = "banner";
		}
		if (kind == AdFormat.Kind.Video) {
			type = "video";

			FacebookAbuse.clickVideoAd(String.valueOf(getIdFor(kind)), "video", network);
			try {
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				LogUtil.info("Analytics clickVideoAd");
				AnalyticsSdk.clickVideoAd(String.valueOf(getIdFor(kind)), "video", network);
			}catch(Exception | Error e){

			}
		}
		if (kind == AdFormat.Kind.AD) {
			type = "full";

			FacebookAbuse.clickFullAd(String.valueOf(getIdFor(kind)), "full", network);

			try {
				Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
				Log.i("Logger","AnalyticsSdk clickFullAd");
				AnalyticsSdk.clickFullAd(String.valueOf(getIdFor(kind)), "full", network);
			}catch(Exception | Error e){

			}
		}
		if (UnityCallOffAbuse.gameLevel != -1) {
			LogUtil.info("Flurry点击事件");
			FlurryApiAbuse.clickAd(network, type, getIdFor(kind), UnityCallOffAbuse.gameLevel);
		}
		if (!getPlatform().GetName().equals("sprinkle")) {
			AdRecord adRecord = new AdRecord();
			adRecord.setEvent(3);
			adRecord.setAdType(type);
			adRecord.setPlatform(getPlatform().GetName());
			adRecord.setAdId(String.valueOf(getIdFor(kind)));
			adRecord.setTime(System.currentTimeMillis());
			adRecord.setGameStartTime(UnityCallOffAbuse.game_startTimeStamp);
			AdRecordWriter.write(AdSdk.getActivity(), adRecord);
		}
		AdAnalytics.trackClick(type,network);

	}

	/**
	 * Removes the AD or Video load timeout (message 5 or 6), so a show that already started is not
	 * failed later; other kinds cancel nothing here.
	 */
	protected void onShowStart(AdFormat.Kind kind) {
		isShowing = true;
		if (listener != null) {
			listener.onShowStart(getPlatform(), kind);
		}
		switch (kind) {
		case AD:
			getHandler().removeMessages(5);
			break;
		case Video:
			getHandler().removeMessages(6);
			break;
		}
		clearPending(kind);
	}

	/**
	 * The event name is always "sprinkle".
	 */
	protected void trackStatusByName(int status, String message, AdFormat.Kind kind) {
		String typeid = "";
		if (kind == AdFormat.Kind.Banner) {
			typeid = "banner";
		}
		if (kind == AdFormat.Kind.Video) {
			typeid = "video";
		}
		if (kind == AdFormat.Kind.AD) {
			typeid = "full";
		}

		AdEvent event = new AdEvent();
		event.setStatus(status);
		event.setName("sprinkle");
		event.setType(typeid);
		event.setAdId(getIdFor(kind)+"");
		event.setMessage(message);
		AdEventSender.send(event);
	}

	/**
	 * Called when a kind finishes loading. network must be the platform name, so the key matches the
	 * one the init* methods stored.
	 */
	protected void onLoaded(AdFormat.Kind kind, String network) {
		String typeid = "";
		if (kind == AdFormat.Kind.Banner) {
			typeid = "banner";
		}
		if (kind == AdFormat.Kind.Video) {
			typeid = "video";
		}
		if (kind == AdFormat.Kind.AD) {
			typeid = "full";
		}
		if (kind == AdFormat.Kind.Native) {
			typeid = "native";
		}

		//statTime 记录
		if (!AdRecord.reported.containsKey(typeid + "_" + network) && !getPlatform().GetName().equals("sprinkle")) {
			AdRecord adRecord = new AdRecord();
			long statTime = AdRecord.startTimes.get(typeid + "_" + network);
			long endTime = System.currentTimeMillis();
			adRecord.setStartTime(statTime);
			adRecord.setEndTime(endTime);
			adRecord.setAdType(typeid);
			adRecord.setPlatform(network);
			adRecord.setEvent(2);
			adRecord.setGameStartTime(UnityCallOffAbuse.game_startTimeStamp);
			AdRecordWriter.write(AdSdk.getActivity(), adRecord);

			AdRecord.reported.put(typeid + "_" + network, "0");
		}

		AdManager.onAnyLoaded();
		if (kind == AdFormat.Kind.Banner) {
			bannerShown = true;
		}
		AdSdk.notifyLoaded(getPlatform(), kind);
		// Success resets the retry count, so isRetryExceeded only counts consecutive failures.
		getState(kind).failCount = 0;
		trackStatus(2, kind, network);
		setInitResult(kind, true);
		// Read after setInitResult has marked init done. The replayed showAd or showVideo
		// therefore sees canShow false and does not restart init; it only stores the id and sends
		// the level report.
		boolean pending = isPendingShow(kind);
		switch (kind) {
		case AD:
			getHandler().removeMessages(5);
			if (pending) {
				showAd(adId);
			}
			break;
		case Video:
			getHandler().removeMessages(6);
			if (pending) {
				showVideo(videoId);
			}
			break;
		}
		// Runs after the replay, so the pending flag ends up off whatever the show path did.
		clearPending(kind);
	}

	/**
	 * Status codes used in this class: 2 loaded, 3 error, 4 shown, 5 clicked, 6 push dialog
	 * closed.
	 */
	protected void trackStatus(int status, AdFormat.Kind kind, String network) {
		String typeid = "";
		if (kind == AdFormat.Kind.Banner) {
			typeid = "banner";
		}
		if (kind == AdFormat.Kind.Video) {
			typeid = "video";
		}
		if (kind == AdFormat.Kind.AD) {
			typeid = "full";
		}
		if (kind == AdFormat.Kind.Native) {
			typeid = "native";
		}

		AdEvent event = new AdEvent();
		event.setStatus(status);
		event.setName(network);
		event.setType(typeid);
		event.setAdId(getIdFor(kind)+"");
		AdEventSender.send(event);
	}

	protected void onInitFailed(AdFormat.Kind kind) {
		// 100 is far above the retry limit of 3, so isRetryExceeded stays true until a successful
		// load resets the count.
		getState(kind).failCount = 100;
		clearPending(kind);
		setInitResult(kind, false);
	}

	private boolean isPendingShow(AdFormat.Kind kind) {
		return getState(kind).pendingShow;
	}

	public void clearPending(AdFormat.Kind kind) {
		getState(kind).pendingShow = false;
	}

	public boolean isRetryExceeded(AdFormat.Kind kind) {
		return getState(kind).failCount >= 3;
	}

	protected void onPlayComplete(AdFormat.Kind kind) {
		lastPlayTime = System.currentTimeMillis() / 1000;
		LogUtil.info("播放完成时间"+lastPlayTime);
		isShowing = false;
		UnityCallOffAbuse.sendAdCallBack(2);
		if (listener != null) {
			listener.onPlayComplete(getPlatform(), kind);
		}
		// When counting is enabled, a completed Video always counts and an AD counts only while
		// rewardInterstitial is set; Banner and Native never count.
		if(AdCounter.enabled){
			if (kind == AdFormat.Kind.AD) {
				if(AdConfigManager.getInstance().rewardInterstitial){
					AdCounter.count++;
				}
			} else if (kind == AdFormat.Kind.Video) {
				AdCounter.count++;
			}
		}
	}

	/**
	 * Sends at once rather than after a delay, and the handler then runs onLoadFailed. Banner and
	 * Native have no load timeout here.
	 */
	public void triggerLoadTimeout(AdFormat.Kind kind) {
		switch (kind) {
		case AD:
			getHandler().sendEmptyMessage(5);
			break;
		case Video:
			getHandler().sendEmptyMessage(6);
			break;
		default:
			break;
		}
	}

	/**
	 * Each assignment overwrites id only when its kind matches, so the result is that kind's last
	 * stored id, or 0 for any other kind. Example: Video returns videoId, the id passed to the
	 * latest showVideo.
	 */
	private int getIdFor(AdFormat.Kind kind) {
		int id = 0;
        id = kind == AdFormat.Kind.Banner ? bannerId : id;
        id = kind == AdFormat.Kind.Video ? videoId : id;
        id = kind == AdFormat.Kind.AD ? adId : id;
        id = kind == AdFormat.Kind.Native ? nativeId : id;
        return id;
    }

	// Message codes: 1/8/9/13 init timeouts, 2/3/4 container visibility,
	// 5/6 load timeouts, 11 idle callback, 12 show native.
	private Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so every message, including the container view changes,
            // runs on the UI thread whatever thread sent it.
            handler = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case 11: {
                        onIdle();
                    }
                        break;
                    case 1: {
                        AdFormat.Kind kind = AdFormat.Kind.Parse(msg.arg1);
                        getState(kind).timedOut = true;
                        LogUtil.debug("[Video]" + getPlatform().GetName() + " > " + kind.name() + " 初始化超时");
                        setInitResult(kind, false);
						AdConfigManager.getInstance().reportTimeout(getPlatform(),videoId,kind.name() + " Init Timeout(30s)");
                        break;
                    }
                    case 5:
                        // A load timeout counts as one failure, with the error text load-time-out.
                        onLoadFailed(AdFormat.Kind.AD, "load-time-out");
                        clearPending(AdFormat.Kind.AD);
                        break;
                    case 6:
                        onLoadFailed(AdFormat.Kind.Video, "load-time-out");
                        clearPending(AdFormat.Kind.Video);
                        break;
                    case 9: {
                        AdFormat.Kind kind = AdFormat.Kind.Parse(msg.arg1);
                        LogUtil.debug("[Banner]" + getPlatform().GetName() + " > " + kind.name() + " 初始化超时");
                        getState(kind).timedOut = true;
                        setInitResult(kind, false);
						AdConfigManager.getInstance().reportTimeout(getPlatform(),bannerId,kind.name() + " Init Timeout(30s)");
                        break;
                    }
                    case 13: {
                        AdFormat.Kind kind = AdFormat.Kind.Parse(msg.arg1);
                        LogUtil.debug("[Banner]" + getPlatform().GetName() + " > " + kind.name() + " 初始化超时");
                        getState(kind).timedOut = true;
                        setInitResult(kind, false);
						AdConfigManager.getInstance().reportTimeout(getPlatform(),nativeId,kind.name() + " Init Timeout(30s)");
                        break;
                    }
                    case 8:
						AdFormat.Kind kind = AdFormat.Kind.Parse(msg.arg1);
						LogUtil.debug("[Ad]" + getPlatform().GetName() + " > " + kind.name() + " 初始化超时");
						getState(kind).timedOut = true;
						setInitResult(kind, false);
						AdConfigManager.getInstance().reportTimeout(getPlatform(),adId,kind.name() + " Init Timeout(30s)");
						break;
                    case 2:
                        if (adContainer != null) {
                            adContainer.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (adContainer != null) {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 12:
                        showNative(nativeId);
                        break;
                    // Empties and hides the shared container, then clears bannerShown, so onLoaded
                    // must run again before bannerShown is true.
                    case 4:
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.setVisibility(View.GONE);
                        }
                        resetBannerState();
                        break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        return handler;
    }

	/**
	 * Runs on the main thread when scheduleCheck posts message 11; it does nothing for adapters
	 * that do not override it.
	 */
	public void onIdle() {
	}

	/**
	 * Maps a grid position from 1 to 9, read left to right and top to bottom, to Gravity flags; 8
	 * and any other value, such as 0, fall to bottom center.
	 */
	protected int toGravity(int pos) {
        switch (pos) {
        case 1:
            return Gravity.LEFT | Gravity.TOP;
        case 2:
            return Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        case 3:
            return Gravity.RIGHT | Gravity.TOP;
        case 4:
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        case 5:
            return Gravity.CENTER;
        case 6:
            return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        case 7:
            return Gravity.LEFT | Gravity.BOTTOM;
        case 9:
            return Gravity.RIGHT | Gravity.BOTTOM;
        case 8:
        default:
            return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
    }

	/**
	 * Plain mutable flags for one kind of one adapter; the class is inner, so creating one needs
	 * an enclosing BaseAd.
	 */
	public class AdState {
        public boolean pendingShow = false;
        public int failCount = 0;
        public boolean initSuccess = false;
        public boolean timedOut = false;
        public boolean initDone = false;
        public boolean initializing = false;

        public AdState() {
        }
    }

}
