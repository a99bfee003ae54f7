/*
 * Checks that a retryable interstitial load error raises the fail count and schedules a reload 60
 * seconds later, and that a successful reload clears the count. It also checks that a rewarded
 * video error sends code 0 to Unity.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idleFor;
import static org.junit.Assert.assertEquals;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadErrorTest {
    @Test
    public void failedLoadReloadsAMinuteLaterAndAFailedVideoTellsTheGame() {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.initAd();
        adapter.initVideo();
        TestDevice.idle();
        InterstitialAd ad = new InterstitialAd(AdSdk.getActivity(), "fb_interstitial_placement");
        // The too-frequent error code counts as a retryable failure, so failCount goes from 0 to
        // 1.
        adapter.interstitialListener.onError(ad, new AdError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE, "Load Too Frequently"));
        assertEquals(1, adapter.getState(AdFormat.Kind.AD).failCount);
        // After 59 s the reload has not run yet; the one load line is still the one from initAd.
        idleFor(59);
        assertEquals(1, count(LogUtil.TAG, "onAdLoaded:fb_interstitial_placement"));
        // At 60 s the reload runs, and its successful load resets failCount to 0.
        idleFor(1);
        assertEquals(2, count(LogUtil.TAG, "onAdLoaded:fb_interstitial_placement"));
        assertEquals(0, adapter.getState(AdFormat.Kind.AD).failCount);

        // A video load error tells the game code 0, meaning no ad was shown.
        adapter.rewardedVideoListener.onError(ad, new AdError(AdError.INTERNAL_ERROR_CODE, "Internal Error"));
        assertEquals(1, count("UnityPlayer", "(0)"));
    }
}
