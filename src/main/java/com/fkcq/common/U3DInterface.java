/*
 * Forwards an event to the Unity object U3DInterface, sending a null message as an empty string.
 */
package com.fkcq.common;

import com.unity3d.player.UnityPlayer;

public class U3DInterface {
	public static void SendMessage(String type, String msg) {
		UnityPlayer.UnitySendMessage("U3DInterface", type, msg == null ? "" : msg);
	}
}
