// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: an interstitial. show
// posts displayed, impression and dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
	public InterstitialAd(Context context, String placementId) {
		super(placementId);
	}

	// The stand-in's ads do not expire.
	public boolean isAdInvalidated() {
		return false;
	}

	public void show() {
		loaded = false;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onLoggingImpression(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}
}
