// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: a rewarded video. show
// posts impression, completed and closed, a video watched to the end.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
	public RewardedVideoAd(Context context, String placementId) {
		super(placementId);
	}

	public void show() {
		loaded = false;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onLoggingImpression(RewardedVideoAd.this);
				listener.onRewardedVideoCompleted();
				listener.onRewardedVideoClosed();
			}
		});
	}
}
