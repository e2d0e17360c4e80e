/*
 * Runs YvLoginInit's application setup with its app id, right after the SuperSYApplication base
 * onCreate finishes.
 */
package com.beldevel.shyx;

import com.sqk.sdk.SuperSYApplication;
import com.yunva.im.sdk.lib.YvLoginInit;

public class Application extends SuperSYApplication {
	@Override
	public void onCreate() {
	    super.onCreate();
	    YvLoginInit.initApplicationOnCreate(this, "YOUR_YUNVA_APP_ID");
	}
}
