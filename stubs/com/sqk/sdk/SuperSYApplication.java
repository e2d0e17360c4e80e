// Stand-in for the channel SDK's application class.
package com.sqk.sdk;

import android.util.Log;

public class SuperSYApplication extends android.app.Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("SuperSYSDK", "application created");
	}
}
