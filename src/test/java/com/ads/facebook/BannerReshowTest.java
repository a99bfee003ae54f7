/*
 * Checks that a banner removed from the overlay can be shown again once the throttle window has
 * passed, and that the second show loads a new ad.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idle;
import static com.ads.facebook.TestDevice.overlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ads.sdk.lib.LogUtil;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerReshowTest {
    @Test
    public void removedBannerShowsAgainAfterTheThrottle() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.showBanner(1);
        idle();
        adapter.removeBanner();
        idle();
        // After removeBanner the overlay has no child views left.
        assertEquals(0, overlay().getChildCount());

        // Waits out the throttle so that the second showBanner does not fall inside its window.
        TestDevice.waitOutThrottle();
        adapter.showBanner(1);
        idle();
        assertTrue(overlay().getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, overlay().getVisibility());
        // Two load lines, one for each show, so the second show loads a new ad instead of reusing
        // the removed view.
        assertEquals(2, count(LogUtil.TAG, "Banner onAdLoaded"));
    }
}
