// Stand-in for Flurry Analytics (com.flurry.android.FlurryAgent). It logs each event under the
// tag "FlurryAgent" instead of sending it.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventId + " " + parameters);
	}
}
