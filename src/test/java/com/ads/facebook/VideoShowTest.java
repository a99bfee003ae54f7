/*
 * Shows a video before any is loaded, then again once one is, checking Unity messages and load
 * counts.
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

@RunWith(RobolectricTestRunner.class)
public class VideoShowTest {
    @Test
    public void unloadedVideoFallsBackThenALoadedOnePlaysAndLoadsOnceMore() throws Exception {
        FacebookAdapter adapter = TestDevice.start("com.facebook.katana");
        adapter.showVideo(7);
        assertEquals(1, count("UnityPlayer", "(0)"));
        idle();
        // Sleeps in real time, as the throttle runs on plain threads and ignores the looper clock.
        TestDevice.waitOutThrottle();
        adapter.showVideo(7);
        idle();
        assertEquals(1, count("UnityPlayer", "(2)"));
        // Two loads in all, the second after the video played, which leaves a video ready.
        assertEquals(2, count(LogUtil.TAG, "onAdLoaded:fb_video_placement"));
        assertTrue(adapter.isAdReady(AdFormat.Kind.Video));
    }
}
