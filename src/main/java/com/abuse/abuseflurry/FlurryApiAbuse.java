/*
 * Sends the SDK's ad events to Flurry Analytics. Each public method names one event and passes its
 * arguments as strings to log, which packs them into a map for FlurryAgent.logEvent.
 */
package com.abuse.abuseflurry;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * The SDK's Flurry events: one event for each call.
 */
public class FlurryApiAbuse {
	public static void showAd(String network, String type, int id, int level) {
		log("show_ad", "network", network, "type", type, "id", String.valueOf(id), "level", String.valueOf(level));
	}

	public static void failedAd(String network, String type) {
		log("failed_ad", "network", network, "type", type);
	}

	/**
	 * Takes type before network, the reverse of failedAd, but files both under the same keys.
	 */
	public static void errorAd(String type, String network) {
		log("error_ad", "network", network, "type", type);
	}

	public static void clickAd(String network, String type, int id, int level) {
		log("click_ad", "network", network, "type", type, "id", String.valueOf(id), "level", String.valueOf(level));
	}

	// params holds names and values in turn.
	private static void log(String event, String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Steps by two over name and value pairs; if a name appears twice, the later value
		// replaces the earlier one in the map.
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		FlurryAgent.logEvent(event, map);
	}
}
