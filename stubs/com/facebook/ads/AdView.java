// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: a banner view, a plain grey box. The service fills every
// request: loadAd posts onAdLoaded on the main looper; destroy drops what is still to come.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private final String placementId;
	private AdListener listener;

	/**
	 * Ignores adSize; the real AdView takes its height from it.
	 */
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	public String getPlacementId() {
		return placementId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded(AdView.this);
			}
		});
	}

	public void destroy() {
		mainThread.removeCallbacksAndMessages(null);
	}
}
