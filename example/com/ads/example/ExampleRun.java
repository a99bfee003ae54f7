/*
 * Drives the example game activity through a fixed sequence of ad calls on a Robolectric device,
 * then prints the record file. The Facebook app package is installed before the activity is built,
 * so the adapter created in onCreate sees it. After each call, step drains the main looper so the
 * work that call posted runs before the next call.
 */
package com.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs GameActivity on a Robolectric device that has the Facebook app, and prints the log and the
 * SDK's records. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws Exception {
		// Sends android.util.Log output to standard output, so the SDK's log lines print between
		// the step headings.
		ShadowLog.stream = System.out;
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);

		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		step("loads and the banner");
		game.showInterstitial();
		step("interstitial");
		game.showRewardedVideo();
		step("rewarded video");
		game.showRewardedVideo();
		step("a second video inside 2 s: handed to unity, none here, so code 0");
		// Waits 2.2 s of real time, longer than the 2 s window the step text names, before the
		// third video request.
		Thread.sleep(2200);
		game.showRewardedVideo();
		step("a video after the 2 s throttle");

		System.out.println("== records in " + game.getFilesDir() + "/ad_records.txt");
		System.out.print(new String(Files.readAllBytes(new File(game.getFilesDir(), "ad_records.txt").toPath())));
	}

	/**
	 * Runs every task queued on the main looper before printing the heading, so the lines that
	 * work logs appear above their heading.
	 */
	private static void step(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + name);
	}
}
