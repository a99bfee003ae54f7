/*
 * A lazily created singleton that reads the cha.chg asset through ConfigUtil. It answers whether a
 * network and kind are switched on, and holds the rewardInterstitial flag, which is read once at
 * creation.
 */
package com.ads.sdk.lib.core.config;

import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.format.AdFormat;
import com.ads.sdk.lib.core.util.ConfigUtil;

/**
 * Which networks and kinds the config (cha.chg) switches on: key "network.Kind", 0 for off.
 */
public class AdConfigManager {
	private static AdConfigManager instance;
	public boolean rewardInterstitial;

	private AdConfigManager() {
		// Only the exact value "1" turns the flag on; a missing key or an unreadable file gives
		// the default "0".
		rewardInterstitial = "1".equals(ConfigUtil.getString("rewardInterstitial", "0"));
	}

	public static AdConfigManager getInstance() {
		if (instance == null) {
			instance = new AdConfigManager();
		}
		return instance;
	}

	public boolean isEnabled(AdNetwork network, AdFormat.Kind kind) {
		// The key joins the two enum names with a dot, as in facebook.Video. A missing key
		// defaults to "1", so only an explicit "0" disables the kind. The file is read again on
		// every call.
		return !"0".equals(ConfigUtil.getString(network.GetName() + "." + kind.name(), "1"));
	}

	public void reportTimeout(AdNetwork network, int id, String message) {
		LogUtil.info("timeout network=" + network.GetName() + " id=" + id + " message=" + message);
	}
}
