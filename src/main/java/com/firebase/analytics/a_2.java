package com.firebase.analytics;

import android.os.Bundle;

import com.ads.sdk.lib.core.AdSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The SDK's Firebase Analytics events: a, b and c with a network and id are full, video and
 * banner shows; a and b with an id, type and network are video and full clicks.
 */
public class a_2 {
	public static void a(String network, int id) {
		log("show_full", "network", network, "id", String.valueOf(id));
	}

	public static void b(String network, int id) {
		log("show_video", "network", network, "id", String.valueOf(id));
	}

	public static void c(String network, int id) {
		log("show_banner", "network", network, "id", String.valueOf(id));
	}

	public static void a(String id, String type, String network) {
		log("click_video", "id", id, "type", type, "network", network);
	}

	public static void b(String id, String type, String network) {
		log("click_full", "id", id, "type", type, "network", network);
	}

	// params holds names and values in turn.
	private static void log(String event, String... params) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < params.length; i += 2) {
			bundle.putString(params[i], params[i + 1]);
		}
		FirebaseAnalytics.getInstance(AdSdk.getActivity()).logEvent(event, bundle);
	}
}
