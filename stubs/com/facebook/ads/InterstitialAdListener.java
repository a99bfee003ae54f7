// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: what an interstitial reports besides.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
