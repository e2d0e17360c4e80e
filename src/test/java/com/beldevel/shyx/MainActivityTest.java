/*
 * Robolectric tests of MainActivity. Each test builds a fresh activity with phone-state and
 * storage permissions granted, then makes a game call or fires an SDK notifier. It then checks the
 * lines that the stubs and the activity log under their tags, or the dialog that was shown. The
 * login server is started once for the class, because a second start on its fixed port would fail
 * to bind.
 */
package com.beldevel.shyx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fkcq.common.J8Util;
import com.fkcq.server.LoginServer;
import com.sqk.sdk.SuperSYSDK;

import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Sets only five role fields. Vip, balance and the rest stay null, which is why the role
	 * report expects vipLevel=null.
	 */
	private static final String ROLE = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleName\":\"Hero\",\"roleId\":\"r1\",\"roleLevel\":\"1\"}";
	private final SuperSYSDK sdk = SuperSYSDK.getInstance();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		LoginServer.start();
	}

	@Before
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Joins every message logged under the tag, each ending in a newline, so an assertEquals on
	 * the result also proves that no extra line was logged.
	 */
	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
	}

	/**
	 * Clicks a button of the newest dialog, then drains the main looper so the work the click
	 * posted is done before the caller asserts. Returns the dialog's message text.
	 */
	private static String click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void appStartInitsSdkAndVoiceChat() {
		assertTrue(logs("SuperSYSDK").startsWith("application created"));
		assertEquals("init YOUR_YUNVA_APP_ID\n", logs("YvLoginInit"));
	}

	@Test
	public void mainScreenStartHidesNavigationAndInitsSdk() {
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, activity.getWindow().getAttributes().systemUiVisibility);
		assertTrue(logs("SuperSYSDK").contains("landscape true"));
		assertTrue(logs("MainActivity").contains("初始化成功"));
		assertTrue(logs("SDKManager").startsWith("onCreate"));
	}

	@Test
	public void withoutPermissionsInitWaitsForTheAnswer() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowLog.reset();
		// The log is reset and a new activity is built after the denial, so the permission check
		// runs during this creation and an earlier init line cannot satisfy the assertions.
		MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		// Both permissions are expected in one request with code 1, although only the storage
		// permission was denied.
		assertEquals(2, request.requestedPermissions.length);
		assertFalse(logs("MainActivity").contains("初始化成功"));
		// 0 is PackageManager.PERMISSION_GRANTED, so both permissions are answered as granted, and
		// init is expected to go ahead only now.
		asking.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {0, 0});
		assertTrue(logs("MainActivity").contains("初始化成功"));
	}

	@Test
	public void loginSendsServerReplyToUnity() throws Exception {
		activity.Login();
		// The server reply arrives asynchronously, so the test polls for up to 5 s (100 × 50 ms)
		// until a line reaches the Unity log.
		for (int i = 0; i < 100 && logs("Unity").isEmpty(); i++) {
			Thread.sleep(50);
		}
		JSONObject request = new JSONObject(LoginServer.lastRequest);
		// The server stub keeps the decoded request JSON. It must carry protocol 12300, package
		// 1230001 and the guest uid that the SDK stub signed in with.
		assertEquals("12300 1230001 " + sdk.guestUid, request.get("protocol") + " " + request.get("package") + " " + request.get("uid"));
		assertEquals("U3DInterface.OnLogin({\"code\":0,\"uid\":\"" + sdk.guestUid + "\"})\n", logs("Unity"));
		assertTrue(logs("SuperSYSDK").contains("role {"));
	}

	@Test
	public void loginWithoutTokenDoesNothing() {
		// A null token must stop the flow before any role is reported to the SDK.
		sdk.loginNotifier.onSuccess("u1", null);
		assertFalse(logs("SuperSYSDK").contains("role {"));
	}

	@Test
	public void loginFailureDialogSignsInAgain() {
		// The failure dialog's positive button should retry login, which shows up as the stub's
		// guest login line.
		sdk.loginNotifier.onFailed("network", "");
		assertEquals("登录失败，请重新登录", click(AlertDialog.BUTTON_POSITIVE));
		assertTrue(logs("SuperSYSDK").contains("guest login"));
	}

	@Test
	public void logoutTellsUnity() {
		activity.LoginOut();
		assertEquals("U3DInterface.OnLogout()\n", logs("Unity"));
	}

	@Test
	public void switchAccountTellsUnity() {
		// Switching accounts is expected to log the game out rather than log the new uid in.
		sdk.switchAccountNotifier.onSuccess("u2", "t2");
		assertEquals("U3DInterface.OnLogout()\n", logs("Unity"));
	}

	@Test
	public void payBuildsOrderFromLineAndStoredRole() {
		activity.CreateRole(ROLE);
		// The line is split on spaces. In the expected order, 6 becomes amount 6.0 and the prefix
		// of goodsName, 2 the count, o1 the cpOrderID, Gems the description, x the goodsID and opt
		// an extras field. extrasParams joins 1230001, o1, opt and the stored roleId r1 with |.
		activity.Pay("6 2 o1 Gems x opt");
		assertEquals("{cpOrderID=o1, goodsName=6Gems, count=2, amount=6.0, goodsID=x, goodsDesc=Gems, extrasParams=1230001|o1|opt|r1}", sdk.order.toString());
		assertTrue(logs("SuperSYSDK").contains("role {serverID=1, serverName=S1, gameRoleName=Hero, gameRoleID=r1, gameUserLevel=1,"));
		// The SDK stub fails every payment as unpaid, so the activity's payment-failed message
		// must be the last line it logs.
		assertTrue(logs("MainActivity").endsWith("支付失败\n"));
	}

	@Test
	public void roleReportHandsStoredRoleToSdk() {
		activity.CreateRole(ROLE);
		// The invalid JSON leaves the stored role untouched, and the level update changes only
		// gameUserLevel to 3.
		activity.UpdatePlayerInfo("not json");
		activity.UpdateLevel(3);
		assertTrue(sdk.role.toString().startsWith("{serverID=1, serverName=S1, gameRoleName=Hero, gameRoleID=r1, gameUserLevel=3, vipLevel=null,"));
	}

	@Test
	public void exitDialogCancelKeepsAndConfirmFinishes() {
		activity.Exit();
		assertEquals("是否退出游戏?", click(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		// A second Exit shows a new dialog, which click picks up as the latest one.
		activity.Exit();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifeCycleReachesSdkManager() {
		// Reset so that only the calls below are compared, not the onCreate from setup.
		ShadowLog.reset();
		// The expected log shows restart() producing both onRestart and onStart before resume()
		// adds onResume.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		// The controller has no step for results, so the activity's method is called directly;
		// codes 2 and 3 must reach the SDK manager unchanged.
		activity.onActivityResult(2, 3, null);
		controller.pause().stop().destroy();
		assertEquals("onPause\nonStop\nonRestart\nonStart\nonResume\nonNewIntent\nonActivityResult 2 3\nonPause\nonStop\nonDestroy\n", logs("SDKManager"));
	}

	@Test
	public void encodingRoundTripsChinese() {
		assertEquals("登录 ok", J8Util.decodeString(J8Util.encodeString("登录 ok")));
	}
}
