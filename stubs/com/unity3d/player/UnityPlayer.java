// Stand-in for the Unity engine's player: keeps the game's activity and logs what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String msg) {
		// Unity delivers this to the named GameObject's method; the stub only logs it.
		Log.d("Unity", gameObject + "." + method + "(" + msg + ")");
	}
}
