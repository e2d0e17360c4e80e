// Stand-in for the channel SDK: guest sign-in, every payment unpaid; keeps what it is handed and its notifiers.
package com.sqk.sdk;

import android.app.Activity;
import android.util.Log;

import com.sqk.sdk.data.GameRoleInfo;
import com.sqk.sdk.data.OrderInfo;
import com.sqk.sdk.notifier.ExitNotifier;
import com.sqk.sdk.notifier.InitNotifier;
import com.sqk.sdk.notifier.LoginNotifier;
import com.sqk.sdk.notifier.LogoutNotifier;
import com.sqk.sdk.notifier.PayNotifier;
import com.sqk.sdk.notifier.SwitchAccountNotifier;

import java.util.UUID;

public class SuperSYSDK {
	private static final String TAG = "SuperSYSDK";
	private static final SuperSYSDK instance = new SuperSYSDK();
	public final String guestUid = "guest" + UUID.randomUUID().toString().substring(0, 8);
	public InitNotifier initNotifier;
	public LoginNotifier loginNotifier;
	public LogoutNotifier logoutNotifier;
	public SwitchAccountNotifier switchAccountNotifier;
	public PayNotifier payNotifier;
	public ExitNotifier exitNotifier;
	public GameRoleInfo role;
	public OrderInfo order;

	public static SuperSYSDK getInstance() {
		return instance;
	}

	public SuperSYSDK setInitNotifier(InitNotifier notifier) { initNotifier = notifier; return this; }
	public SuperSYSDK setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; return this; }
	public SuperSYSDK setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; return this; }
	public SuperSYSDK setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; return this; }
	public SuperSYSDK setPayNotifier(PayNotifier notifier) { payNotifier = notifier; return this; }
	public SuperSYSDK setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; return this; }

	public void setIsLandScape(boolean landScape) {
		Log.d(TAG, "landscape " + landScape);
	}

	public void init(Activity activity, String productCode, String productKey) {
		initNotifier.onSuccess();
	}

	public void login(Activity activity) {
		Log.d(TAG, "guest login " + guestUid);
		loginNotifier.onSuccess(guestUid, UUID.randomUUID().toString());
	}

	public void logout(Activity activity) {
		logoutNotifier.onSuccess();
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		this.order = order;
		Log.d(TAG, "pay " + order + " role " + role);
		payNotifier.onFailed((String) order.values.get("cpOrderID"), "unpaid", "");
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
		this.role = role;
		Log.d(TAG, "role " + role);
	}
}
