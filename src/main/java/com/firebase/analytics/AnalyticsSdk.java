/*
 * Sends the SDK's ad events to Firebase Analytics, using the same event and parameter names as the
 * Facebook app events. Each public method passes name and value strings to log, which packs them
 * into a Bundle.
 */
package com.firebase.analytics;

import android.os.Bundle;

import com.ads.sdk.lib.core.AdSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The SDK's Firebase Analytics events: one event for each call.
 */
public class AnalyticsSdk {
	public static void showFull(String network, int id) {
		log("show_full", "network", network, "id", String.valueOf(id));
	}

	public static void showVideo(String network, int id) {
		log("show_video", "network", network, "id", String.valueOf(id));
	}

	public static void showBanner(String network, int id) {
		log("show_banner", "network", network, "id", String.valueOf(id));
	}

	public static void clickVideoAd(String id, String type, String network) {
		log("click_video", "id", id, "type", type, "network", network);
	}

	public static void clickFullAd(String id, String type, String network) {
		log("click_full", "id", id, "type", type, "network", network);
	}

	// params holds names and values in turn.
	private static void log(String event, String... params) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < params.length; i += 2) {
			bundle.putString(params[i], params[i + 1]);
		}
		// The Firebase instance comes from the activity stored by AdSdk.init, so init has to run
		// before any event is sent.
		FirebaseAnalytics.getInstance(AdSdk.getActivity()).logEvent(event, bundle);
	}
}
