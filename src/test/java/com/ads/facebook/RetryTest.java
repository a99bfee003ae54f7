/*
 * Checks the retry limits: three retryable interstitial failures exceed the AD limit, a single
 * no-fill exceeds the Video limit, and a banner error with the retryable code is not reloaded. The
 * banner listener is read by reflection from the ad view in the overlay.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RetryTest {
    @Test
    public void threeFailuresOrNoFillStopRetriesAndTheBannerSkips1002() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.initAd();
        adapter.initVideo();
        adapter.showBanner(1);
        TestDevice.idle();
        InterstitialAd ad = new InterstitialAd(AdSdk.getActivity(), "fb_interstitial_placement");
        AdError retryableError = new AdError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE, "Load Too Frequently");
        for (int i = 0; i < 3; i++) {
            // Before each of the three failures the limit has not been reached yet; after the
            // third it has.
            assertFalse(adapter.isRetryExceeded(AdFormat.Kind.AD));
            adapter.interstitialListener.onError(ad, retryableError);
        }
        assertTrue(adapter.isRetryExceeded(AdFormat.Kind.AD));
        // One NO_FILL error is enough to exceed the video limit.
        adapter.rewardedVideoListener.onError(ad, AdError.NO_FILL);
        assertTrue(adapter.isRetryExceeded(AdFormat.Kind.Video));
        // Reads AdView's private listener field so the error can be delivered to the banner that
        // is on screen.
        Field banner = AdView.class.getDeclaredField("listener");
        banner.setAccessible(true);
        ((AdListener) banner.get(TestDevice.overlay().getChildAt(0))).onError(ad, retryableError);

        // 61 s is past the 60 s reload delay, so every scheduled reload has had time to run.
        TestDevice.idleFor(61);
        // Reloads for the first two interstitial failures alone, none for the video or the banner.
        assertEquals(3, count(LogUtil.TAG, "onAdLoaded:fb_interstitial_placement"));
        // The reloads cleared the exceeded state for AD: three load lines, from initAd plus the
        // two reloads.
        assertFalse(adapter.isRetryExceeded(AdFormat.Kind.AD));
        assertEquals(1, count(LogUtil.TAG, "onAdLoaded:fb_video_placement"));
        assertEquals(1, count(LogUtil.TAG, "Banner onAdLoaded"));
    }
}
