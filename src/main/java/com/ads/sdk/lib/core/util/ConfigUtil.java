/*
 * Reads one key from the stored activity's cha.chg asset, parsed as Java properties; the file is
 * opened and parsed again on every call.
 */
package com.ads.sdk.lib.core.util;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's config, the app's asset cha.chg, as java.util.Properties.
 */
public class ConfigUtil {
	public static String getString(String key, String defaultValue) {
		Properties config = new Properties();
		try (InputStream in = AdSdk.getActivity().getAssets().open("cha.chg")) {
			config.load(in);
		} catch (Exception e) {
			// A missing or unreadable file leaves the properties empty, so the caller's default is
			// returned.
			LogUtil.logException(e);
		}
		return config.getProperty(key, defaultValue);
	}
}
