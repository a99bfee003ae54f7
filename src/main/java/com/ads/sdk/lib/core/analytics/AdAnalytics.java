/*
 * Counts the SDK's shows and clicks as info lines under the AdSdk tag. Each method formats its
 * arguments into one line and does nothing else.
 */
package com.ads.sdk.lib.core.analytics;

import com.ads.sdk.lib.LogUtil;

/**
 * The SDK's own show and click counts; with no analytics server, each is one log line.
 */
public class AdAnalytics {
	public static void trackShow(String type, String network) {
		LogUtil.info("analytics show type=" + type + " network=" + network);
	}

	/**
	 * The same line as trackShow, with the ad id placed first.
	 */
	public static void trackShowWithId(String id, String type, String network) {
		LogUtil.info("analytics show id=" + id + " type=" + type + " network=" + network);
	}

	public static void trackClick(String type, String network) {
		LogUtil.info("analytics click type=" + type + " network=" + network);
	}

	public static void trackFullShown(String type, String network) {
		LogUtil.info("analytics fullShown type=" + type + " network=" + network);
	}

	public static void trackVideoShown(String type, String network) {
		LogUtil.info("analytics videoShown type=" + type + " network=" + network);
	}
}
