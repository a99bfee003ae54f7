// Stand-in for Facebook Audience Network (com.facebook.ads), the ad service: the ad that a callback names.
package com.facebook.ads;

public interface Ad {
	String getPlacementId();
}
