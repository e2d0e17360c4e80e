// Stand-in for the channel's exit call: answers success through the registered ExitNotifier.
package com.bftznuc;

import android.app.Activity;

import com.sqk.sdk.SuperSYSDK;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	public void exit(Activity activity) {
		SuperSYSDK.getInstance().exitNotifier.onSuccess();
	}
}
