// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: what its interstitial
// and rewarded video share. The service fills every request: loadAd posts onAdLoaded on the main
// looper. An ad is loaded from the load to the show.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class FullScreenAd<L extends AdListener> implements Ad {
	final Handler mainThread = new Handler(Looper.getMainLooper());
	private final String placementId;
	L listener;
	boolean loaded = false;

	FullScreenAd(String placementId) {
		this.placementId = placementId;
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	public void setAdListener(L listener) {
		this.listener = listener;
	}

	public void loadAd() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded(FullScreenAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}
}
