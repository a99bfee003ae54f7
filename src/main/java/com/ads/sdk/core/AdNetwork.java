package com.ads.sdk.core;

/**
 * The ad networks. GetName gives the name as written, which BaseAd uses in record keys such as
 * "video_facebook".
 */
public enum AdNetwork {
	/**
	 * Null is a constant, not a null reference.
	 */
	Null, facebook, unity;

	/**
	 * Renaming a constant changes its record keys and its config keys, such as "facebook.AD".
	 */
	public String GetName() {
		return name();
	}
}
