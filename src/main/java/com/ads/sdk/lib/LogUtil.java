package com.ads.sdk.lib;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log under one tag.
 */
public class LogUtil {
	public static final String TAG = "AdSdk";
	// Set by the app. While true, AdNotifier also shows its messages as toasts and FacebookAdapter
	// treats the app as installed from Google Play.
	public static boolean debugEnabled = false;

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	/**
	 * logDebug and logInfo only forward to debug and info.
	 */
	public static void logDebug(String message) {
		debug(message);
	}

	public static void logInfo(String message) {
		info(message);
	}

	public static void logException(Exception e) {
		// getMessage may be null; String.valueOf turns that into "null" so a message is always
		// logged with the trace.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
