package com.offsdkcallabuse;

import android.app.Dialog;

import com.unity3d.player.UnityPlayer;

/**
 * The state that the game and the SDK share, and the SDK's callback to the game: code 2 when an
 * ad was played to the end, 0 when none was shown.
 */
public class UnityCallOffAbuse {
	public static int check_install = 0;
	public static boolean isHasShowAd = false;
	public static long adStartTime = 0;
	public static int ad_show_count = 0;
	public static int next_show_time = 0;
	// -1 while the game has no level: no Flurry show or click report.
	public static int gameLevel = -1;
	public static long game_startTimeStamp = 0;
	public static Dialog dialog = null;
	public static long rewardAdStartTime = 0;
	public static long videoStartTime = 0;

	public static void sendAdCallBack(int code) {
		// The code is sent as text to the game object "UnityCallOffAbuse", method "AdCallBack";
		// for example, 2 is sent as "2".
		UnityPlayer.UnitySendMessage("UnityCallOffAbuse", "AdCallBack", String.valueOf(code));
	}
}
