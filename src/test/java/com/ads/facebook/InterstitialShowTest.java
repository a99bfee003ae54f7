/*
 * Checks one interstitial show from start to finish: the order of the game callbacks, the show
 * record, a code 2 callback to Unity, and a reload that leaves AD ready again.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.format.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstitialShowTest {
    @Test
    public void shownInterstitialIsRecordedCallsBackAndLoadsTheNext() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        TestDevice.Calls game = new TestDevice.Calls();
        adapter.setListener(game);
        adapter.initAd();
        idle();
        adapter.showAd(5);
        idle();
        // The callbacks arrive in this order, all with kind AD: show start, full shown, then play
        // complete.
        assertEquals(Arrays.asList("onShowStart AD", "onFullShown AD", "onPlayComplete AD"), game.calls);
        assertTrue(TestDevice.records().contains("event=4 adType=full platform=facebook"));
        // Code 2 is the callback for an ad played to the end.
        assertEquals(1, count("UnityPlayer", "(2)"));
        // Two load lines: one from initAd and one from the reload after the show.
        assertEquals(2, count(LogUtil.TAG, "onAdLoaded:fb_interstitial_placement"));
        assertTrue(adapter.isAdReady(AdFormat.Kind.AD));
    }
}
