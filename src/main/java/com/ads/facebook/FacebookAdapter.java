/*
 * Adapts the Facebook Audience Network SDK's interstitial, rewarded video and banner ads to the
 * BaseAd contract, through one lazily built shared instance. The constructor records whether a
 * Facebook-family app is installed and whether the installer was the Play Store. The install flag
 * gates interstitial and video setup and isLoaded. Each init method reads a placement id from
 * ConfigUtil once, builds the SDK object and starts a load. SDK listener callbacks forward results
 * to BaseAd hooks and post numbered messages to a main-looper Handler that reloads ads, creates
 * the banner or re-runs initAd. The show methods drop repeat calls made within 2 seconds through
 * flags that sleeping threads clear.
 */
package com.ads.facebook;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.abuse.fbabuse.FacebookAbuse;
import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.core.AdManager;
import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.core.BaseAd;
import com.ads.sdk.lib.core.config.AdConfigManager;
import com.ads.sdk.lib.core.format.AdFormat;
import com.ads.sdk.lib.core.util.ConfigUtil;
import com.ads.sdk.lib.core.util.PackageUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.offsdkcallabuse.UnityCallOffAbuse;

public class FacebookAdapter extends BaseAd {
    /**
     * Set true in the constructor when any one of the three package names is installed. While it
     * is false, initAd and initVideo report failure and isLoaded returns false for AD and Video;
     * banners do not check it.
     */
    public boolean facebookInstalled = false;

    /**
     * True when the installer is "com.android.vending", when check_install is not 1, or when debug
     * logging is on. The debug setting overrides the other two results.
     */
    public boolean installedFromPlayStore = false;


    /**
     * Filled by the first getHandler call and reused after that.
     */
    private static FacebookAdapter instance = null;


    /**
     * Every check here goes through AdSdk.getActivity(), so an activity must be available by the
     * first getHandler call.
     */
    private FacebookAdapter() {
        // The not-installed branch runs only when all three packages are absent. Any one present
        // sets facebookInstalled instead.
        if (!PackageUtil.isPackageInstalled(AdSdk.getActivity(), "com.facebook.katana") && !PackageUtil.isPackageInstalled(AdSdk.getActivity(), "com.instagram.android") && !PackageUtil.isPackageInstalled(AdSdk.getActivity(), "com.facebook.orca")) {
            FacebookAbuse.notInstallFb();
        } else {
            facebookInstalled = true;
        }

        // The installer query runs only when check_install equals 1. Any other value counts the
        // app as installed from the Play Store.
        if (UnityCallOffAbuse.check_install == 1) {
            try {
                PackageManager mPackageManager = AdSdk.getActivity().getPackageManager();
                String mInstallerPackageName = mPackageManager.getInstallerPackageName(AdSdk.getActivity().getPackageName());
                // getInstallerPackageName returns null when no installer is recorded, and that
                // case takes the else branch like any non-Play installer.
                if (mInstallerPackageName != null && mInstallerPackageName.equals("com.android.vending")) {
                    LogUtil.logDebug("google play");
                    installedFromPlayStore = true;
                } else {
                    LogUtil.logDebug("not google play");
                    installedFromPlayStore = false;
                    FacebookAbuse.notGp();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            installedFromPlayStore = true;
        }

        // Placed last so debug builds always end up true, whatever the checks above found.
        if (LogUtil.debugEnabled){
            installedFromPlayStore = true;
        }
    }

    /**
     * Builds the adapter, and runs the install checks, on the first call only. Later calls return
     * the same object.
     */
    public static FacebookAdapter getHandler() {
        if (instance == null) {
            instance = new FacebookAdapter();
        }
        return instance;
    }


    @Override
    public void initVideo() {
        super.initVideo();

        if (!facebookInstalled) {
            LogUtil.logDebug("[InitVideo]Facebook 没有安装客户端");
            this.setInitResult(AdFormat.Kind.Video, false);
            return;
        }

        if (!AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Video)) {
            LogUtil.logDebug("FacebookVideo根据配置，无需初始化");
            this.setInitResult(AdFormat.Kind.Video, false);
            return;
        }

        // An empty id means "not yet set up". Once the config value is stored, later initVideo
        // calls skip creating a second RewardedVideoAd. If config also yields an empty id, the
        // field stays empty and the next call reads config again.
        if ("".equals(rewardedVideoPlacementId)) {
            rewardedVideoPlacementId = ConfigUtil.getString("fbVideoId", "");
            LogUtil.logDebug("Facebook 开始初始化:" + rewardedVideoPlacementId);
            if ("".equals(rewardedVideoPlacementId)) {
                LogUtil.logDebug("[InitVideo]Facebook 插屏没有配置cha.chg");
                this.setInitResult(AdFormat.Kind.Video, false);
                return;
            }

            // The listener is attached before loadAd so that the load result reaches
            // rewardedVideoListener.
            rewardedVideoAd = new RewardedVideoAd(AdSdk.getActivity(), rewardedVideoPlacementId);
            rewardedVideoAd.setAdListener(this.rewardedVideoListener);
            rewardedVideoAd.loadAd();
        }
    }

    /**
     * Stays null until initVideo finds a placement id. Every use checks it for null first.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Built by message 3 in createBannerView, and destroyed and cleared by resetBannerState.
     */
    private AdView bannerAdView;

    @Override
    public void initAd() {
        super.initAd();
        if (!facebookInstalled) {
            LogUtil.logDebug("[InitAd]Facebook 没有安装客户端");
            this.setInitResult(AdFormat.Kind.AD, false);
            return;
        }

        // When config disables the AD format, this branch does not report an init failure. It
        // reports onLoaded for AD after 20 seconds instead. runOnUiThread only starts the new
        // thread, so onLoaded itself runs on that background thread.
        if (!AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.AD)) {
            LogUtil.logDebug("FacebookAd根据配置，无需初始化");
            AdSdk.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(20000);
                                FacebookAdapter.this.onLoaded(AdFormat.Kind.AD, "facebook");
                            } catch (Exception e) {
                                LogUtil.logException(e);
                            }
                        }
                    }.start();
                }

            });

            return;
        }

        // Uses the same once-only empty-id guard as initVideo, with the "fbPlacementId" config
        // key.
        if ("".equals(interstitialPlacementId)) {
            interstitialPlacementId = ConfigUtil.getString("fbPlacementId", "");
            LogUtil.logDebug("Facebook 开始初始化:" + interstitialPlacementId);
            if ("".equals(interstitialPlacementId)) {
                LogUtil.logDebug("[InitAd]Facebook 插屏没有配置cha.chg");
                this.setInitResult(AdFormat.Kind.AD, false);
                return;
            }

            interstitialAd = new InterstitialAd(AdSdk.getActivity(), interstitialPlacementId);
            interstitialAd.setAdListener(this.interstitialListener);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void initBanner() {
        super.initBanner();
        // Unlike interstitial and video, banner setup does not check facebookInstalled.
        if (!AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Banner)) {
            LogUtil.logDebug("FacebookBanner根据配置，无需初始化");
            this.setInitResult(AdFormat.Kind.Banner, false);
            return;
        }
        // The view is not built here. Message 3 builds it on the main looper, and the handler
        // checks the Banner config again before calling createBannerView.
        if ("".equals(this.bannerPlacementId)) {
            this.bannerPlacementId = ConfigUtil.getString("facebookBanner", "");
            LogUtil.logDebug("Facebook 横幅开始初始化 :" + this.bannerPlacementId);
            if ("".equals(this.bannerPlacementId)) {
                LogUtil.logDebug("[InitBanner]Facebook 插屏没有配置cha.chg");
                this.setInitResult(AdFormat.Kind.Banner, false);
                return;
            }

            //显现banner
            this.getReloadHandler().sendEmptyMessage(3);
        }
    }

    /**
     * 创建和显示banner
     */
    private void createBannerView() {

        // The banner is 320x50 dp converted to pixels, and the int cast truncates. Density 2.0
        // gives 640x100 px; density 1.5 gives 480x75 px.
        float density = AdSdk.getActivity().getResources().getDisplayMetrics().density;
        int width = (int) (320 * density);
        int height = (int) (50 * density);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        // bannerPos must be an integer string, default "9". parseInt throws on anything else. The
        // parsed number is turned into a gravity by toGravity.
        int pos = Integer.parseInt(ConfigUtil.getString("bannerPos", "9"));
        layoutParams.gravity = toGravity(pos);
        // No loadAd call happens here. The first load comes from message 2, either the one
        // showBanner posts 10 ms later or a retry.
        this.bannerAdView = new AdView(AdSdk.getActivity(), this.bannerPlacementId, AdSize.BANNER_HEIGHT_50);
        this.bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtil.logDebug(FacebookAdapter.this.getPlatform().GetName() + " Banner onError : " + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
                FacebookAdapter.this.onLoadFailed(AdFormat.Kind.Banner, adError.getErrorMessage());
                FacebookAdapter.this.onAdErrorBrief(AdFormat.Kind.Banner, "facebook", adError.getErrorCode());

                // Only these codes schedule a banner reload, 60 s later and only while failCount
                // is below 3. Unlike video and interstitial, code 1002 is not retried here.
                if (adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                        || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                        || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                        || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                    if (FacebookAdapter.this.getState(AdFormat.Kind.Banner).failCount < 3) {
                        FacebookAdapter.this.getReloadHandler().sendEmptyMessageDelayed(2, 60000);
                    }
                }
            }

            // Every successful banner load is counted as a show and a full show, because those
            // reports are made here rather than on an impression callback.
            @Override
            public void onAdLoaded(Ad ad) {
                LogUtil.logDebug(FacebookAdapter.this.getPlatform().GetName() + " Banner onAdLoaded : " + ad.getPlacementId());
                //onAdLoaded
                FacebookAdapter.this.onLoaded(AdFormat.Kind.Banner, "facebook");

                //trackShow
                FacebookAdapter.this.reportShow(AdFormat.Kind.Banner, "facebook");

                //banner没有回调onFullShown，需要主动回掉一下
                FacebookAdapter.this.onFullShown(AdFormat.Kind.Banner);
            }

            @Override
            public void onAdClicked(Ad ad) {
                //track click
                FacebookAdapter.this.reportClick(AdFormat.Kind.Banner, "facebook");
                LogUtil.logDebug(FacebookAdapter.this.getPlatform().GetName() + " Banner onAdClicked : " + ad.getPlacementId());
            }

            // Banner impressions are only logged; the show was already reported in onAdLoaded.
            @Override
            public void onLoggingImpression(Ad ad) {
                LogUtil.logDebug(FacebookAdapter.this.getPlatform().GetName() + " Banner onLoggingImpression : " + ad.getPlacementId());
            }
        });
        // Each run of message 3 adds a new view with the size and gravity computed above.
        ensureContainer().addView(bannerAdView, layoutParams);

    }

    @Override
    public void showAd(int trigger_point) {
        super.showAd(trigger_point);

        //插屏节流拆包
        if (!interstitialCooldown){
            interstitialCooldown = true;
            new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        interstitialCooldown = false;
                    }catch (Exception e){
                        LogUtil.logException(e);
                    }
                }
            }.start();
        }else{
            return;
        }

        // Tracked before checking whether an ad is loaded, so attempts are counted even when
        // nothing is shown.
        trackStatus(1, AdFormat.Kind.AD, "facebook");
        LogUtil.logInfo(interstitialAllowed + "");
        try {
            // interstitialAllowed is false from display until dismissal. A call in that window
            // does nothing and, unlike showVideo, requests no fallback.
            if (interstitialAllowed){
                if (null != interstitialAd && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Cleared by the thread that showVideo starts 2 seconds after setting it.
     */
    private boolean videoCooldown = false;
    @Override
    public void showVideo(int trigger_point) {
        super.showVideo(trigger_point);

        // During the cooldown, a show request is handed to AdSdk as a Unity video fallback rather
        // than being dropped silently.
        if (videoCooldown){
            AdSdk.requestFallback(AdNetwork.unity, AdFormat.Kind.Video);
            return;
        }else{
            videoCooldown = true;
            //视频插屏节流
            new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        videoCooldown = false;
                    }catch (Exception e){
                        LogUtil.logException(e);
                    }
                }
            }.start();
        }



        trackStatus(1, AdFormat.Kind.Video, "facebook");
        // If no video is loaded yet, the fallback request names AdNetwork.facebook itself rather
        // than Unity.
        if (null != rewardedVideoAd && rewardedVideoAd.isAdLoaded()) {
            try {
                rewardedVideoAd.show();
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        } else {
            AdSdk.requestFallback(AdNetwork.facebook, AdFormat.Kind.Video);
        }
    }

    private boolean bannerCooldown = false;
    @Override
    public void showBanner(int trigger) {
        super.showBanner(trigger);

        // Uses the same 2-second drop window as showAd, with its own flag.
        if (!bannerCooldown){
            bannerCooldown = true;
            new Thread(){
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        bannerCooldown = false;
                    }catch (Exception e){
                        LogUtil.logException(e);
                    }
                }
            }.start();
        }else{
            return;
        }

        trackStatus(1, AdFormat.Kind.Banner, "facebook");

        // initBanner posts message 3 at once, and message 2 follows 10 ms later. On the main
        // looper the view is created before reloadBanner loads it. If no view exists when message
        // 2 runs, reloadBanner catches and logs the failure.
        if (null == bannerAdView) {
            initBanner();
        }
        //显现banner
        this.getReloadHandler().sendEmptyMessageDelayed(2, 10);
    }

    @Override
    public void resetBannerState() {
        super.resetBannerState();
        // The view is destroyed and cleared, and initBanner's once-only guard with it, so that
        // showBanner sees null and goes through initBanner again.
        if (null != bannerAdView) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerPlacementId = "";
    }

    /**
     * Empty until initAd reads a non-empty value from config. isAdReady treats empty as not ready.
     */
    String interstitialPlacementId = "";
    /**
     * Set by showAd and cleared 2 s later by its helper thread.
     */
    private boolean interstitialCooldown = false;

    /**
     * Runs for message 1. If the first loadAd throws, the error is logged and loadAd is tried once
     * more outside the try, so a second exception reaches the Handler.
     */
    private void reloadInterstitial() {
        try {
            if (null != interstitialAd) {
                LogUtil.logInfo("FB重新插屏请求");
                interstitialAd.loadAd();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            if (null != interstitialAd) {
                LogUtil.logInfo("FB重新插屏请求");
                interstitialAd.loadAd();
            }
        }
    }

    /**
     * Empty until initVideo reads "fbVideoId"; this empty value doubles as initVideo's once-only
     * guard.
     */
    private String rewardedVideoPlacementId = "";

    /**
     * With now true (message 4, after a close), the video reloads immediately. With now false
     * (message 6, after an error), it reloads only when AdManager's Video list is empty. Otherwise
     * it posts 6 again in 10 s, so it keeps checking every 10 s until the list empties.
     */
    private void retryVideoLoad(boolean now) {
        try {
            if (now) {

                if (null != rewardedVideoAd) {
                    rewardedVideoAd.loadAd();
                }
            } else {
                if (AdManager.adsByKind.get(AdFormat.Kind.Video).size() == 0) {
                    if (null != rewardedVideoAd) {
                        rewardedVideoAd.loadAd();
                    }
                } else {
                    getReloadHandler().sendEmptyMessageDelayed(6, 10000);
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing Video entry in adsByKind, falls back to a direct
            // loadAd.
            e.printStackTrace();
            if (null != rewardedVideoAd) {
                rewardedVideoAd.loadAd();
            }
        }
    }

    /**
     * Runs for message 2. A null bannerAdView throws inside the try, and the exception is logged.
     */
    private void reloadBanner() {
        try {
            bannerAdView.loadAd();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    //是否插屏可用
    private boolean interstitialAllowed = true;

    /**
     * Its methods feed BaseAd's Video hooks and post messages 6 and 4 for reloads.
     */
    RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtil.logDebug("onError:" + adError.getErrorMessage());
            // No fill is reported as an init failure. Every other code is reported as a load
            // failure, with the numeric code as the message.
            if (AdError.NO_FILL.getErrorCode() == adError.getErrorCode()) {
                FacebookAdapter.this.onInitFailed(AdFormat.Kind.Video);
            } else {
                FacebookAdapter.this.onLoadFailed(AdFormat.Kind.Video, "" + adError.getErrorCode());
            }
            FacebookAdapter.this.onAdErrorBrief(AdFormat.Kind.Video, "facebook", adError.getErrorCode());

            // These codes schedule a conditional reload through message 6 after 60 s while
            // failCount is below 3.
            if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                    || adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                if (FacebookAdapter.this.getState(AdFormat.Kind.Video).failCount < 3) {
                    FacebookAdapter.this.getReloadHandler().sendEmptyMessageDelayed(6, 60000);
                }
            }

            // Runs after the retry scheduling above, so an internal error both may schedule a
            // retry and calls sendAdCallBack(0).
            if (adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                UnityCallOffAbuse.sendAdCallBack(0);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.logDebug("onAdLoaded:" + ad.getPlacementId());
            FacebookAdapter.this.onLoaded(AdFormat.Kind.Video, "facebook");
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.logDebug("onAdClicked:" + ad.getPlacementId());
            FacebookAdapter.this.reportClick(AdFormat.Kind.Video, "facebook");
        }

        // For video, the impression callback is the signal that playback began, so it marks the
        // show start and reports the show.
        @Override
        public void onLoggingImpression(Ad ad) {
            LogUtil.logDebug("onInterstitialDisplayed:" + ad.getPlacementId());
            FacebookAdapter.this.onShowStart(AdFormat.Kind.Video);
            FacebookAdapter.this.reportShow(AdFormat.Kind.Video, "facebook");
        }

        // onFullShown runs only on completion. A video closed early still reaches onPlayComplete
        // in onRewardedVideoClosed, but not onFullShown.
        @Override
        public void onRewardedVideoCompleted() {
            FacebookAdapter.this.onClosePushDialog(AdFormat.Kind.Video, "facebook");
            FacebookAdapter.this.onFullShown(AdFormat.Kind.Video);
        }

        @Override
        public void onRewardedVideoClosed() {
            FacebookAdapter.this.onPlayComplete(AdFormat.Kind.Video);

            LogUtil.logInfo("FBclose");
            // Message 4 reloads at once, with no check of AdManager's list, so the next video is
            // fetched right after a close.
            FacebookAdapter.this.getReloadHandler().sendEmptyMessage(4);
        }
    };

    /**
     * Its methods feed BaseAd's AD hooks, toggle interstitialAllowed and post message 1 for
     * reloads.
     */
    InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Cleared on display and set again on dismissal. In between, showAd shows nothing and
            // isAdReady returns false for AD.
            interstitialAllowed = false;
            LogUtil.logDebug("onInterstitialDisplayed:" + ad.getPlacementId());
            FacebookAdapter.this.onShowStart(AdFormat.Kind.AD);
            FacebookAdapter.this.reportShow(AdFormat.Kind.AD, "facebook");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            LogUtil.logDebug("onInterstitialDismissed:" + ad.getPlacementId());
            interstitialAllowed = true;
            FacebookAdapter.this.onFullShown(AdFormat.Kind.AD);
            FacebookAdapter.this.onPlayComplete(AdFormat.Kind.AD);
            // Message 1 starts loading the next interstitial as soon as this one is dismissed.
            FacebookAdapter.this.getReloadHandler().sendEmptyMessage(1);

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            LogUtil.logDebug("onError:" + ad.getPlacementId() + " , " + adError.getErrorCode() + " , " + adError.getErrorMessage());
            if (AdError.NO_FILL.getErrorCode() == adError.getErrorCode()) {
                FacebookAdapter.this.onInitFailed(AdFormat.Kind.AD);
            } else {
                FacebookAdapter.this.onLoadFailed(AdFormat.Kind.AD, "" + adError.getErrorCode());
            }
            FacebookAdapter.this.onAdErrorBrief(AdFormat.Kind.AD, "facebook", adError.getErrorCode());

            // Retryable codes reload after 60 s while failCount is below 3, and the manager is
            // told of the failure when failCount is 2. Any other code notifies the manager at
            // once without a retry.
            if (adError.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE
                    || adError.getErrorCode() == AdError.NETWORK_ERROR_CODE
                    || adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE
                    || adError.getErrorCode() == AdError.SERVER_ERROR_CODE
                    || adError.getErrorCode() == AdError.INTERNAL_ERROR_CODE) {
                BaseAd.AdState ad_state = FacebookAdapter.this.getState(AdFormat.Kind.AD);
                if (ad_state.failCount < 3) {
                    FacebookAdapter.this.getReloadHandler().sendEmptyMessageDelayed(1, 60000);
                }
                // If failCount reads 2, this error both schedules the last retry and notifies the
                // manager. At 3, neither happens.
                if (ad_state.failCount == 2) {
                    AdManager.onInterstitialFailed();
                }
            } else {
                AdManager.onInterstitialFailed();
            }


        }

        @Override
        public void onAdLoaded(Ad ad) {
            LogUtil.logDebug("onAdLoaded:" + ad.getPlacementId());
            FacebookAdapter.this.onLoaded(AdFormat.Kind.AD, "facebook");
        }

        @Override
        public void onAdClicked(Ad ad) {
            LogUtil.logDebug("onAdClicked:" + ad.getPlacementId());
            FacebookAdapter.this.reportClick(AdFormat.Kind.AD, "facebook");
        }

        // Interstitial impressions are only logged; the show is reported from
        // onInterstitialDisplayed.
        @Override
        public void onLoggingImpression(Ad ad) {
            LogUtil.logDebug("onLoggingImpression:" + ad.getPlacementId());
        }
    };

    /**
     * Does not look at SDK load state. AD and Video are true whenever facebookInstalled is set,
     * and Banner is always true. isAdReady is the method that inspects the SDK objects.
     */
    @Override
    public boolean isLoaded(AdFormat.Kind kind) {
        boolean loaded = false;

        switch (kind) {
            case AD:
                if (facebookInstalled) {
                    loaded = true;
                }
                break;
            case Banner:
                loaded = true;
                break;
            case Video:
                if (facebookInstalled) {
                    loaded = true;
                }
                break;
        }


        return loaded;
    }

    /**
     * A kind is ready only when its placement id is set and isRetryExceeded is false. AD and Video
     * also need an SDK object that reports a loaded ad.
     */
    @Override
    public boolean isAdReady(AdFormat.Kind kind) {
        boolean result = false;

        switch (kind) {
            case AD:
                if (this.interstitialAllowed && !"".equals(interstitialPlacementId) && !isRetryExceeded(kind) && null != interstitialAd && interstitialAd.isAdLoaded()) {
                    // A loaded interstitial that the SDK reports as invalidated counts as not
                    // ready, and message 1 is posted to load a fresh one.
                    if(interstitialAd.isAdInvalidated()){
                        getReloadHandler().sendEmptyMessage(1);
                        return false;
                    }
                    return true;
                }
                break;
            case Banner:
                // Banner readiness does not check bannerAdView or whether it has loaded.
                if (!"".equals(bannerPlacementId) && !isRetryExceeded(kind)) {
                    result = true;
                }
                break;
            case Video:
                if (!"".equals(rewardedVideoPlacementId) && !isRetryExceeded(kind) && null != rewardedVideoAd && rewardedVideoAd.isAdLoaded()) {
                    result = true;
                }
                break;
        }

        return result;
    }


    /**
     * Empty until initBanner reads "facebookBanner", and cleared again by resetBannerState.
     */
    private String bannerPlacementId = "";

    /**
     * 处理重新加载的Handler
     */
    private Handler reloadHandler = null;

    /**
     * Created on first use and bound to the main looper, so every action below runs on the main
     * thread whatever thread posts the message. Codes: 1 reloads the interstitial, 2 loads the
     * banner, 3 builds the banner view, 4 reloads the video at once, 6 reloads it only when the
     * manager's list is empty, and 5 re-runs initAd.
     */
    private Handler getReloadHandler() {
        if (this.reloadHandler == null) {
            this.reloadHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void dispatchMessage(Message message) {
                    switch (message.what) {
                        case 1:
                            // Config is checked when the message is handled, not when it is
                            // posted. A format disabled in the meantime drops its pending reload.
                            if (AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.AD))
                                FacebookAdapter.this.reloadInterstitial();
                            break;
                        case 2:
                            if (AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Banner))
                                FacebookAdapter.this.reloadBanner();
                            break;
                        case 3:
                            if (AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Banner))
                                FacebookAdapter.this.createBannerView();
                            break;
                        case 4:
                            if (AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Video))
                                FacebookAdapter.this.retryVideoLoad(true);
                            break;
                        case 6:
                            if (AdConfigManager.getInstance().isEnabled(AdNetwork.facebook, AdFormat.Kind.Video))
                                FacebookAdapter.this.retryVideoLoad(false);
                            break;
                        // No config check is needed here because initAd checks the AD config
                        // itself.
                        case 5:
                            FacebookAdapter.this.initAd();
                            break;
                    }
                    super.dispatchMessage(message);
                }
            };
        }
        return this.reloadHandler;
    }

    /**
     * Also used to prefix the banner listener's log lines.
     */
    @Override
    public AdNetwork getPlatform() {
        return AdNetwork.facebook;
    }

    /**
     * Built by initAd. showAd, isAdReady and reloadInterstitial each check it for null before use.
     */
    private InterstitialAd interstitialAd;


}
