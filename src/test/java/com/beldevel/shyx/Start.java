/*
 * Drives the app by hand: log lines go to standard output, the login server stub starts, and
 * MainActivity is built. Then each line of a call file (system property calls, by default
 * src/test/resources/calls.txt) is replayed on the current game activity, with any newly shown
 * dialog message printed after it.
 */
package com.beldevel.shyx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.fkcq.server.LoginServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: the app and the login server stand-in, then the game's calls from a file. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// Prints the lines logged before the stream is set, such as application creation; after
		// the stream is set, new lines go straight to standard output.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		ShadowLog.stream = System.out;
		LoginServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog shown = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/calls.txt")))) {
			// The limit of 2 keeps the spaces in the argument, so "Pay 6 2 o1 Gems x opt" passes
			// everything after Pay as one string.
			String[] call = line.trim().split(" ", 2);
			Activity game = UnityPlayer.currentActivity;
			for (Method method : game.getClass().getMethods()) {
				// Every public method with this name and arity is invoked. A single argument is
				// parsed with Integer.valueOf when the parameter is int, and is otherwise passed
				// as the string.
				if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
					method.invoke(game, call.length == 1 ? new Object[0]
							: new Object[] {method.getParameterTypes()[0] == int.class ? Integer.valueOf(call[1]) : call[1]});
				}
			}
			// Gives asynchronous work, such as the login reply, time to arrive before the main
			// looper is drained.
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Compared with the previously seen dialog, so each dialog is printed only once.
			if (dialog != shown && dialog.isShowing()) {
				System.out.println("dialog: " + shadowOf(dialog).getMessage());
			}
			shown = dialog;
		}
	}
}
