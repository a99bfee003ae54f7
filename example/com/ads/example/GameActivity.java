/*
 * An example game activity. onCreate starts the SDK, sets a game level, registers a listener that
 * logs each network callback under the tag Game, starts interstitial and video loading, and asks
 * for a banner. The two public methods then ask the same adapter for an interstitial or a rewarded
 * video.
 */
package com.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ads.facebook.FacebookAdapter;
import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.ads.sdk.lib.core.listener.AdListener2;
import com.offsdkcallabuse.UnityCallOffAbuse;

/**
 * A game's activity: it starts the SDK, listens to the Facebook network, loads an interstitial
 * and a rewarded video, and shows a banner.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AdSdk.init must come first: it stores this activity, which the config reader and event
		// loggers fetch through AdSdk.getActivity, and it registers the Facebook adapter with
		// AdManager.
		AdSdk.init(this);
		// A level of 1, instead of the default -1, turns on the Flurry show and click reports.
		UnityCallOffAbuse.gameLevel = 1;
		FacebookAdapter ads = FacebookAdapter.getHandler();
		ads.setListener(new AdListener2() {
			public void onLoadFailed(AdNetwork network, AdFormat.Kind kind, String error, int id) {
				Log.i("Game", "onLoadFailed " + network + " " + kind + " " + error + " " + id);
			}

			public void onFullShown(AdNetwork network, AdFormat.Kind kind, int id) {
				Log.i("Game", "onFullShown " + network + " " + kind + " " + id);
			}

			public void onVideoShown(AdNetwork network, AdFormat.Kind kind, int id) {
				Log.i("Game", "onVideoShown " + network + " " + kind + " " + id);
			}

			public void onShowStart(AdNetwork network, AdFormat.Kind kind) {
				Log.i("Game", "onShowStart " + network + " " + kind);
			}

			public void onPlayComplete(AdNetwork network, AdFormat.Kind kind) {
				Log.i("Game", "onPlayComplete " + network + " " + kind);
			}
		});
		ads.initAd();
		ads.initVideo();
		ads.showBanner(1);
	}

	public void showInterstitial() {
		FacebookAdapter.getHandler().showAd(2);
	}

	public void showRewardedVideo() {
		FacebookAdapter.getHandler().showVideo(3);
	}
}
