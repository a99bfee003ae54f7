package com.ads.sdk.lib.core;

import android.app.Activity;

import com.ads.facebook.FacebookAdapter;
import com.ads.sdk.core.AdManager;
import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.core.BaseAd;
import com.ads.sdk.lib.core.format.AdFormat;
import com.offsdkcallabuse.UnityCallOffAbuse;

/**
 * The SDK's start. The game's activity calls init once, before it asks any network for an ad.
 */
public class AdSdk {
	private static Activity activity;

	public static void init(Activity gameActivity) {
		// Each call replaces the activity and appends the handler to AdManager.ads once more.
		activity = gameActivity;
		UnityCallOffAbuse.game_startTimeStamp = System.currentTimeMillis();
		AdManager.add(FacebookAdapter.getHandler());
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Shows the kind through the network's adapter when it has one ready; otherwise tells the
	 * game that no ad was shown.
	 */
	public static void requestFallback(AdNetwork network, AdFormat.Kind kind) {
		// The first ready adapter of that network wins, and it is shown with id 0.
		for (BaseAd ad : AdManager.ads) {
			if (ad.getPlatform() == network && ad.isAdReady(kind)) {
				if (kind == AdFormat.Kind.Video) {
					ad.showVideo(0);
				} else {
					ad.showAd(0);
				}
				return;
			}
		}
		// No ready adapter for the network: code 0 tells the game that no ad was shown.
		UnityCallOffAbuse.sendAdCallBack(0);
	}

	/**
	 * The network is not used; only the loading list of the kind is refreshed.
	 */
	public static void notifyLoaded(AdNetwork network, AdFormat.Kind kind) {
		AdManager.update(kind);
	}
}
