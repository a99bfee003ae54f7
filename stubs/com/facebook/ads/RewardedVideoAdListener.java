// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: what a rewarded video reports besides.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
	void onRewardedVideoCompleted();

	void onRewardedVideoClosed();
}
