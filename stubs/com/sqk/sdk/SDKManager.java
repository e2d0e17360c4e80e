// Stand-in for the channel SDK's life-cycle hooks: logs each call it gets.
package com.sqk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SDKManager {
	private static final SDKManager instance = new SDKManager();

	public static SDKManager getInstance() {
		return instance;
	}

	private void log(String call) {
		Log.d("SDKManager", call);
	}

	public void onCreate(Activity activity) { log("onCreate"); }
	public void onStart(Activity activity) { log("onStart"); }
	public void onRestart(Activity activity) { log("onRestart"); }
	public void onPause(Activity activity) { log("onPause"); }
	public void onResume(Activity activity) { log("onResume"); }
	public void onStop(Activity activity) { log("onStop"); }
	public void onDestroy(Activity activity) { log("onDestroy"); }
	public void onNewIntent(Intent intent) { log("onNewIntent"); }

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}
}
