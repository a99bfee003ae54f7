/*
 * Runs the main looper clock past an unanswered banner init to check its timeout, then forces a
 * load timeout and checks that it counts as one failure.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static com.ads.facebook.TestDevice.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.core.BaseAd;
import com.ads.sdk.lib.LogUtil;
import com.ads.sdk.lib.core.format.AdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeoutTest {
    @Test
    public void unansweredInitTimesOutAndALoadTimeoutCountsAFailure() {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.initBanner();
        idleFor(29);
        // The same state object is read again after the timeout, so the adapter must update it in
        // place.
        BaseAd.AdState banner = adapter.getState(AdFormat.Kind.Banner);
        assertFalse(banner.initDone);
        // The timeout fires between 29 and 30 seconds of looper time.
        idleFor(1);
        assertTrue(banner.timedOut);
        assertTrue(banner.initDone);
        assertFalse(banner.initSuccess);
        assertEquals(1, count(LogUtil.TAG, "timeout network=facebook"));

        adapter.triggerLoadTimeout(AdFormat.Kind.AD);
        TestDevice.idle();
        assertEquals(1, adapter.getState(AdFormat.Kind.AD).failCount);
    }
}
