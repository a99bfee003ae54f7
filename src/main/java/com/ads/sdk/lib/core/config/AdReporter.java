package com.ads.sdk.lib.core.config;

import com.ads.sdk.lib.LogUtil;

/**
 * Reports load errors; the SDK has no report server, so each report is one log line.
 */
public class AdReporter {
	private static AdReporter instance;

	/**
	 * Built lazily at the first call.
	 */
	public static AdReporter getInstance() {
		if (instance == null) {
			instance = new AdReporter();
		}
		return instance;
	}

	/**
	 * The code is printed as given; nothing here maps it to a text.
	 */
	public void reportError(String network, String adType, int code) {
		LogUtil.info("error network=" + network + " adType=" + adType + " code=" + code);
	}

	public void reportErrorWithMessage(String network, String adType, int code, String message) {
		LogUtil.info("error network=" + network + " adType=" + adType + " code=" + code + " message=" + message);
	}
}
