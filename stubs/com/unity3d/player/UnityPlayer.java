// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), the game engine that hosts the SDK.
// It logs each message sent to the game under the tag "UnityPlayer".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
