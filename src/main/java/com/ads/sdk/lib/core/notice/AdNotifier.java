package com.ads.sdk.lib.core.notice;

import android.app.Activity;
import android.widget.Toast;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;

/**
 * Tells of an init or show result: a log line, and a toast while the app debugs.
 */
public class AdNotifier {
	public static void show(final String message, boolean success) {
		LogUtil.info("notice success=" + success + " " + message);
		// While debugEnabled is set, AdSdk.init must have run, since the toast needs this
		// activity.
		final Activity activity = AdSdk.getActivity();
		if (LogUtil.debugEnabled) {
			// A toast must be made on the UI thread, and show may be called from another.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
