/*
 * Shows each ad kind twice back to back and checks, from the SDK's log and Unity messages, that
 * only one show event per kind gets through the two-second throttle.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static org.junit.Assert.assertEquals;

import com.ads.sdk.lib.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrottleTest {
    @Test
    public void secondShowsInsideTwoSecondsAreDroppedOrHandedToUnity() {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.initAd();
        adapter.initVideo();
        // Runs the posted onAdLoaded callbacks, so the first interstitial and video shows find a
        // loaded ad.
        TestDevice.idle();
        adapter.showAd(1);
        adapter.showAd(2);
        adapter.showBanner(1);
        adapter.showBanner(2);
        adapter.showVideo(1);
        adapter.showVideo(2);
        TestDevice.idle();
        assertEquals(1, count(LogUtil.TAG, "event status=1 name=facebook type=full"));
        assertEquals(1, count(LogUtil.TAG, "onInterstitialDisplayed:fb_interstitial_placement"));
        assertEquals(1, count(LogUtil.TAG, "event status=1 name=facebook type=banner"));
        assertEquals(1, count(LogUtil.TAG, "event status=1 name=facebook type=video"));
        // Across all six calls, exactly one show is handed to Unity as a '(0)' message.
        assertEquals(1, count("UnityPlayer", "(0)"));
    }
}
