// Stand-in for the voice chat SDK: logs the app id it is started with.
package com.yunva.im.sdk.lib;

import android.content.Context;
import android.util.Log;

public class YvLoginInit {
	public static void initApplicationOnCreate(Context context, String appId) {
		Log.d("YvLoginInit", "init " + appId);
	}
}
