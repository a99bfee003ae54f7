package com.ads.sdk.lib.core.config;

/**
 * Counts rewarded plays while the app has it enabled.
 */
public class AdCounter {
	/**
	 * Plain fields with no guard; count starts at 0 and nothing here resets it.
	 */
	public static boolean enabled = false;
	public static int count = 0;
}
