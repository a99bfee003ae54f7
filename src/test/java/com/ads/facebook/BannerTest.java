/*
 * Checks where showBanner places the banner and that the show is written to the record file.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.idle;
import static com.ads.facebook.TestDevice.overlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ads.sdk.lib.core.AdSdk;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannerShowsAtTheConfiguredPositionAndIsRecorded() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        // With argument 3 the banner is expected at the bottom, centred horizontally.
        adapter.showBanner(3);
        idle();
        AdView banner = (AdView) overlay().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        float density = AdSdk.getActivity().getResources().getDisplayMetrics().density;
        // The size is 320 by 50 dp, multiplied by the screen density and truncated to int; at
        // density 1.5 that gives 480 by 75 pixels.
        assertEquals((int) (320 * density), params.width);
        assertEquals((int) (50 * density), params.height);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        // Event 4 is a show in AdRecord's numbering; adType banner and platform facebook complete
        // the prefix being checked.
        assertTrue(TestDevice.records().contains("event=4 adType=banner platform=facebook"));
    }
}
