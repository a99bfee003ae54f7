package com.ads.facebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.ads.sdk.core.AdNetwork;
import com.ads.sdk.lib.core.AdSdk;
import com.ads.sdk.lib.core.format.AdFormat;
import com.ads.sdk.lib.core.listener.AdListener2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A device as the tests need it: the given apps installed, a game activity that starts the SDK,
 * the main looper run by hand and the SDK's log and records read back.
 */
public class TestDevice {
    /**
     * Packages are installed before AdSdk.init, so they are already present when init runs. With
     * no arguments, nothing is installed.
     */
    public static FacebookAdapter start(String... apps) {
        for (String app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // setup() takes the activity through create, start and resume before the SDK is given it.
        AdSdk.init(Robolectric.buildActivity(Activity.class).setup().get());
        return FacebookAdapter.getHandler();
    }

    /**
     * Runs only the main-looper tasks that are due now. It does not move the fake clock, so
     * delayed tasks stay queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the fake clock forward and runs the delayed tasks that fall due. Two calls add up, so
     * idleFor(29) then idleFor(1) reaches 30 s.
     */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits out FacebookAdapter's 2 s show throttles, which run on plain threads. */
    public static void waitOutThrottle() throws InterruptedException {
        // A real sleep, because the fake looper clock does not govern plain threads. 2500 ms
        // leaves 500 ms over the 2 s throttle.
        Thread.sleep(2500);
    }

    /** How many lines under the tag contain the text. */
    public static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Counts lines, not hits: a line holding the text twice still adds one.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The SDK's overlay, the last view added to the activity's content. */
    public static ViewGroup overlay() {
        ViewGroup content = AdSdk.getActivity().findViewById(android.R.id.content);
        // With no children this reads index -1, which gives null. A last child that is not a
        // ViewGroup throws ClassCastException.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    public static String records() throws Exception {
        File file = new File(AdSdk.getActivity().getFilesDir(), "ad_records.txt");
        // A missing file gives "", so tests can compare without checking that it exists. Bytes are
        // decoded with the platform charset.
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    /** The game's listener: records each callback's name and kind. */
    public static class Calls implements AdListener2 {
        public final List<String> calls = new ArrayList<String>();

        public void onLoadFailed(AdNetwork network, AdFormat.Kind kind, String error, int id) {
            // Only the callback name and kind are kept. Network, error and id are dropped, so
            // calls that differ only in id look the same.
            calls.add("onLoadFailed " + kind);
        }

        public void onFullShown(AdNetwork network, AdFormat.Kind kind, int id) {
            calls.add("onFullShown " + kind);
        }

        public void onVideoShown(AdNetwork network, AdFormat.Kind kind, int id) {
            calls.add("onVideoShown " + kind);
        }

        public void onShowStart(AdNetwork network, AdFormat.Kind kind) {
            calls.add("onShowStart " + kind);
        }

        public void onPlayComplete(AdNetwork network, AdFormat.Kind kind) {
            calls.add("onPlayComplete " + kind);
        }
    }
}
