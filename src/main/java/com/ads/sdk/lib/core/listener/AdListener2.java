/*
 * Callbacks that a network adapter makes to the game. Each passes the network and the ad kind; the
 * load-failure, full-shown and video-shown calls also carry an error text or an id.
 */
package com.ads.sdk.lib.core.listener;

import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.lib.core.format.AdFormat;

/**
 * The game's callbacks from a network, set through BaseAd.setListener.
 */
public interface AdListener2 {
	void onLoadFailed(AdNetwork network, AdFormat.Kind kind, String error, int id);

	void onFullShown(AdNetwork network, AdFormat.Kind kind, int id);

	void onVideoShown(AdNetwork network, AdFormat.Kind kind, int id);

	void onShowStart(AdNetwork network, AdFormat.Kind kind);

	void onPlayComplete(AdNetwork network, AdFormat.Kind kind);
}
