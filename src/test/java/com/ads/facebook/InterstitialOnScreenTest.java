/*
 * Checks that showAd displays nothing while the adapter's listener has been told an interstitial
 * is on screen. It then checks that showing works again once that ad is dismissed and the throttle
 * has passed.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialOnScreenTest {
    @Test
    public void noSecondInterstitialWhileOneIsOnScreen() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.initAd();
        idle();
        InterstitialAd onScreen = new InterstitialAd(AdSdk.getActivity(), "fb_interstitial_placement");
        // Calls the listener directly to mark an interstitial as on screen without going through
        // showAd.
        adapter.interstitialListener.onInterstitialDisplayed(onScreen);
        adapter.showAd(1);
        idle();
        // The count is still 1, from the direct call alone, so showAd(1) displayed nothing.
        assertEquals(1, count(LogUtil.TAG, "onInterstitialDisplayed"));
        // AD reports not ready while an interstitial is on screen.
        assertFalse(adapter.isAdReady(AdFormat.Kind.AD));

        adapter.interstitialListener.onInterstitialDismissed(onScreen);
        idle();
        // Both the dismissal and the elapsed throttle come before the second show, which then logs
        // a second display.
        TestDevice.waitOutThrottle();
        adapter.showAd(2);
        idle();
        assertEquals(2, count(LogUtil.TAG, "onInterstitialDisplayed"));
    }
}
