/*
 * Checks how banner positions map to gravity and when a run of interstitials delays the next one;
 * the interstitial cases set the shared static counters by hand.
 */
package com.ads.sdk.core;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import com.ads.facebook.TestDevice;
import com.ads.sdk.lib.core.format.AdFormat;
import com.offsdkcallabuse.UnityCallOffAbuse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAdRulesTest {
    @Test
    public void bannerPositionsAreAGridFromTheTopLeftWithBottomCentreForTheRest() {
        BaseAd adapter = TestDevice.start();
        // Positions 1 to 9 read row by row from the top left: 5 is CENTER, 9 is RIGHT with BOTTOM.
        int[] grid = {
                Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM };
        for (int pos = 1; pos <= 9; pos++) {
            assertEquals(grid[pos - 1], adapter.toGravity(pos));
        }
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, adapter.toGravity(0));
    }

    @Test
    public void aFourthInterstitialWithinAMinuteDelaysTheNext() {
        BaseAd adapter = TestDevice.start();
        UnityCallOffAbuse.ad_show_count = 3;
        // Three shows are already counted, the first 45 s ago, so the fourth lands within a minute
        // and next_show_time becomes 60.
        UnityCallOffAbuse.adStartTime = System.currentTimeMillis() - 45000;
        adapter.reportShow(AdFormat.Kind.AD, "facebook");
        assertEquals(60, UnityCallOffAbuse.next_show_time);
        assertEquals(4, UnityCallOffAbuse.ad_show_count);

        UnityCallOffAbuse.ad_show_count = 3;
        // Cleared so the second case cannot see the 60 left by the first.
        UnityCallOffAbuse.next_show_time = 0;
        // Started 61 s ago, outside the minute: the count still rises but no delay is set.
        UnityCallOffAbuse.adStartTime = System.currentTimeMillis() - 61000;
        adapter.reportShow(AdFormat.Kind.AD, "facebook");
        assertEquals(0, UnityCallOffAbuse.next_show_time);
        assertEquals(4, UnityCallOffAbuse.ad_show_count);
    }
}
