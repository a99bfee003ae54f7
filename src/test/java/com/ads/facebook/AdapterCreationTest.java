/*
 * Checks what the Facebook adapter decides about the device when it is created: whether a Facebook
 * app is present, whether the app came from Google Play, which app events it logs when either is
 * missing, and which ad kinds load without a Facebook app. Each test clears the adapter singleton
 * and sets the installer before TestDevice.start, so the adapter is built anew for that device.
 */
package com.ads.facebook;

import static com.ads.facebook.TestDevice.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.lib.core.format.AdFormat;
import com.offsdkcallabuse.UnityCallOffAbuse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdapterCreationTest {
    /** Each test starts the game anew, so the adapter is built again for that device. */
    private FacebookAdapter create(String installer, String... apps) throws Exception {
        // Clears the private static instance field, so the adapter used next is not one left over
        // from an earlier test.
        Field instance = FacebookAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UnityCallOffAbuse.check_install = 1;
        // The installer name is what these tests vary for installedFromPlayStore:
        // com.android.vending gives true and com.other.store gives false.
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), installer);
        return TestDevice.start(apps);
    }

    @Test
    public void noFacebookAppOutsidePlayIsReported() throws Exception {
        FacebookAdapter adapter = create("com.other.store");
        assertFalse(adapter.facebookInstalled);
        assertFalse(adapter.installedFromPlayStore);
        // Each missing condition logs its own app event exactly once.
        assertEquals(1, count("AppEventsLogger", "not_install_fb"));
        assertEquals(1, count("AppEventsLogger", "not_gp"));
    }

    @Test
    public void messengerFromPlayCounts() throws Exception {
        // com.facebook.orca alone makes facebookInstalled true, so the main Facebook app is not
        // the only package that counts.
        FacebookAdapter adapter = create("com.android.vending", "com.facebook.orca");
        assertTrue(adapter.facebookInstalled);
        assertTrue(adapter.installedFromPlayStore);
        // The prefix "not_" matches both not_install_fb and not_gp, so a count of zero means
        // neither was logged.
        assertEquals(0, count("AppEventsLogger", "not_"));
    }

    @Test
    public void withoutFacebookAppOnlyTheBannerIsUsable() throws Exception {
        FacebookAdapter adapter = create("com.android.vending");
        adapter.initAd();
        adapter.initVideo();
        adapter.initBanner();
        // Drains queued work so the loads the three init calls started finish before readiness is
        // checked.
        TestDevice.idle();
        assertTrue(adapter.isLoaded(AdFormat.Kind.Banner));
        assertTrue(adapter.isAdReady(AdFormat.Kind.Banner));
        assertFalse(adapter.isLoaded(AdFormat.Kind.AD));
        assertFalse(adapter.isAdReady(AdFormat.Kind.AD));
        assertFalse(adapter.isLoaded(AdFormat.Kind.Video));
        assertFalse(adapter.isAdReady(AdFormat.Kind.Video));
    }
}
