package com.ads.sdk.core;

import com.ads.sdk.lib.core.format.AdFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the registered networks. adsByKind lists, for each kind, the networks whose init of that
 * kind is running; BaseAd asks for update when an init starts or ends.
 */
public class AdManager {
	public static final List<BaseAd> ads = new ArrayList<BaseAd>();
	public static final HashMap<AdFormat.Kind, List<BaseAd>> adsByKind = new HashMap<AdFormat.Kind, List<BaseAd>>();

	static {
		// Every kind gets a list up front, so update can clear adsByKind.get(kind) with no null
		// check.
		for (AdFormat.Kind kind : AdFormat.Kind.values()) {
			adsByKind.put(kind, new ArrayList<BaseAd>());
		}
	}

	public static void add(BaseAd ad) {
		ads.add(ad);
	}

	public static void update(AdFormat.Kind kind) {
		List<BaseAd> loading = adsByKind.get(kind);
		// The list is rebuilt from scratch, so a network whose init ended drops out, and a
		// repeated call gives the same list.
		loading.clear();
		for (BaseAd ad : ads) {
			if (ad.getState(kind).initializing) {
				loading.add(ad);
			}
		}
	}

	public static void onAnyLoaded() {
		for (AdFormat.Kind kind : AdFormat.Kind.values()) {
			update(kind);
		}
	}

	/**
	 * Only the AD list is refreshed; the other kinds keep their lists.
	 */
	public static void onInterstitialFailed() {
		update(AdFormat.Kind.AD);
	}
}
