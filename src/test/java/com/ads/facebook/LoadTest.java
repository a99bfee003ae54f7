/*
 * Checks, on a device with the Facebook app, that each kind loads from its configured placement,
 * that a click is recorded, and that a load failure after a success keeps initSuccess. The @Before
 * method builds the adapter before each test.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadTest {
    private FacebookAdapter adapter;

    @Before
    public void start() {
        adapter = TestDevice.start("com.facebook.katana");
    }

    @Test
    public void interstitialLoadsFromTheConfiguredPlacement() {
        adapter.initAd();
        idle();
        // The adapter holds the placement id that the interstitial was loaded from.
        assertEquals("fb_interstitial_placement", adapter.interstitialPlacementId);
        assertTrue(adapter.isAdReady(AdFormat.Kind.AD));
    }

    @Test
    public void videoLoadsFromTheConfiguredPlacement() {
        adapter.initVideo();
        idle();
        assertEquals(1, count(LogUtil.TAG, "onAdLoaded:fb_video_placement"));
        assertTrue(adapter.isAdReady(AdFormat.Kind.Video));
    }

    @Test
    public void clickIsRecorded() throws Exception {
        adapter.initAd();
        idle();
        adapter.interstitialListener.onAdClicked(new InterstitialAd(AdSdk.getActivity(), "fb_interstitial_placement"));
        // Event 3 is a click; adType full marks an interstitial.
        assertTrue(TestDevice.records().contains("event=3 adType=full platform=facebook"));
    }

    @Test
    public void aFailureAfterALoadLeavesTheInitResult() {
        adapter.initAd();
        idle();
        // Forces a load timeout for AD after that kind has already loaded.
        adapter.triggerLoadTimeout(AdFormat.Kind.AD);
        idle();
        // The timeout counts as one failure, but initSuccess, set by the earlier load, stays true.
        assertEquals(1, adapter.getState(AdFormat.Kind.AD).failCount);
        assertTrue(adapter.getState(AdFormat.Kind.AD).initSuccess);
    }
}
