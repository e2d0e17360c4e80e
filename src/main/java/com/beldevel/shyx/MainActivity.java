/*
 * Connects a Unity game to the SuperSYSDK login and payment SDK. On creation it hides the
 * navigation bar, then initializes the SDK with the product code and key: at once if phone-state
 * and storage permissions are held, otherwise once the permission request returns. Game-facing
 * methods (Login, LoginOut, Pay, Exit, role updates) forward to the SDK, mostly on the UI thread.
 * The notifiers registered by initQkNotifiers carry results back, and a successful login posts uid
 * and token to a login server on a background thread and relays the decoded reply to Unity. Every
 * lifecycle callback is forwarded to SDKManager after the superclass call.
 */
package com.beldevel.shyx;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bftznuc.Platform;
import com.bftznuc.Sdk;
import com.fkcq.common.CommonActivityWithJPush;
import com.fkcq.common.J8Util;
import com.fkcq.common.MessageType;
import com.fkcq.common.U3DInterface;
import com.sqk.sdk.SDKManager;
import com.sqk.sdk.SuperSYSDK;
import com.sqk.sdk.data.GameRoleInfo;
import com.sqk.sdk.data.OrderInfo;
import com.sqk.sdk.notifier.ExitNotifier;
import com.sqk.sdk.notifier.InitNotifier;
import com.sqk.sdk.notifier.LoginNotifier;
import com.sqk.sdk.notifier.LogoutNotifier;
import com.sqk.sdk.notifier.PayNotifier;
import com.sqk.sdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonActivityWithJPush{
	
	protected static final String TAG = "MainActivity";
	private Context mContext;
	/**
	 * Both go into the login request body; protocol is also appended to the login URL, and
	 * spackage starts the extras string attached to each pay order.
	 */
	private String protocol = "12300";
	private String spackage = "1230001";

	/**
	 * Passed to SuperSYSDK.init on both init paths, in onCreate and in onRequestPermissionsResult.
	 */
	private String productCode = "YOUR_PRODUCT_CODE";
	private String productKey = "YOUR_PRODUCT_KEY";

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.BASE)
	protected void onCreate(Bundle savedInstanceState) 
    {
	    super.onCreate(savedInstanceState);
		Log.d(TAG, "调用初始化接口");
		
		/*隐藏虚拟按键*/
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			window.setAttributes(params);
		}
		/*隐藏虚拟按键*/
		
		
		mContext = this.getApplicationContext();
		SuperSYSDK.getInstance().setIsLandScape(true);
		// Init runs here only when both permissions are already granted; otherwise it is deferred
		// to onRequestPermissionsResult, which the request with code 1 triggers. Any exception
		// during the check falls back to the same request.
		try {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED 
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
				// 你的应用已经获得了权限，下面是你应该做的事情
				initQkNotifiers();
				SuperSYSDK.getInstance().init(this, productCode, productKey);
			} else {
				// 你的应用还没有获得权限，现在你的应用应该问一下用户
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		} catch(Exception e){
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
		// Runs on every create, whether or not init has happened yet.
		SDKManager.getInstance().onCreate(this);
	 }
	
	/**
	 * Registers the notifiers and runs init whatever the requestCode or grantResults, so the SDK
	 * is initialized even when a permission is refused.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		initQkNotifiers();
		SuperSYSDK.getInstance().init(this, productCode, productKey);
	} 
	
	/**
	 * Posts login to the UI thread of UnityPlayer.currentActivity; the result arrives through the
	 * LoginNotifier set in initQkNotifiers.
	 */
	@Override
	public void Login()
	{
		super.Login();
		Log.d(TAG, "调用登录接口");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	SuperSYSDK.getInstance().login(MainActivity.this);
		    }
		});
	}
	
	/**
	 * The result comes back through LogoutNotifier, whose success sends ON_LOGOUT to Unity.
	 */
	@Override
	public void LoginOut()
	{
		super.LoginOut();
		Log.d(TAG, "调用登出接口");	
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		        SuperSYSDK.getInstance().logout(MainActivity.this);
		    }
		});
	}
	
	/**
	 * info must hold at least six space-separated fields in this order: amount, count, cp order
	 * id, goods title, goods id, buy option. No field may contain a space. amount must parse as a
	 * float and count as an int, or parsing throws before any order is sent.
	 */
	@Override
	public void Pay(String info)
	{
		super.Pay(info);
		Log.d(TAG, "调用支付接口");
		
		// Example: for "6 1 A100 Gems g01 opt" the goods name becomes "6Gems", the amount 6.0, the
		// count 1, and the extras become "1230001|A100|opt|" followed by roleId.
		String[] params = info.split(" ");
		String amount = params[0];
		int bagNum = Integer.parseInt(params[1]);
		String cpOrderID = params[2];
		String goodsTitle = params[3];
		String goodsDesc = params[4];
		String buyOption = params[5];
		
		String txt =  spackage+"|"+cpOrderID+"|"+buyOption+"|"+roleId;
		// The role fields are inherited from the base activity and read at call time. Unlike
		// setUserInfo, the optional party, gender and profession fields are left unset here.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(zoneId); // 区服id
		gameRoleInfo.setServerName(zoneName); // 区服名称
		gameRoleInfo.setGameRoleName(roleName); // 角色名
		gameRoleInfo.setGameRoleID(roleId); // 角色id
		gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
		gameRoleInfo.setVipLevel(vip); // VIP等级
		gameRoleInfo.setGameBalance(balance); // 角色余额
		gameRoleInfo.setPartyName(partyName); // 工会名称
		gameRoleInfo.setRoleCreateTime(roleCTime); //角色创建时间

		OrderInfo order = new OrderInfo();
		order.setCpOrderID(cpOrderID);
		order.setGoodsName(amount+goodsTitle);
		order.setCount(bagNum);
		order.setAmount(Float.parseFloat(amount));
		// The fifth field becomes the goods ID, while the title serves both as the description and
		// as part of the name.
		order.setGoodsID(goodsDesc);
		order.setGoodsDesc(goodsTitle);
		order.setExtrasParams(txt);
		SuperSYSDK.getInstance().pay(MainActivity.this, order, gameRoleInfo);
	}
	
	/**
	 * This and the two update callbacks below ignore their argument after the superclass call and
	 * resend the current inherited role fields through setUserInfo.
	 */
	@Override
	public void CreateRole(String createJson)
	{
		super.CreateRole(createJson);
		Log.d(TAG, "调用创建角色接口");
		setUserInfo();
	}
	
	@Override
	public void UpdatePlayerInfo(String createJson)
	{
		super.UpdatePlayerInfo(createJson);
		Log.d(TAG, "调用更新等级接口");
		setUserInfo();

	}
	
	@Override
	public void UpdateLevel(int level)
	{
		super.UpdateLevel(level);
		Log.d(TAG, "调用更新角色接口");	
		setUserInfo();
	}
	/**
	 * If the platform shows its own exit dialog, Sdk.exit is called directly. Otherwise a local
	 * confirm dialog comes first, and its negative button only closes the dialog.
	 */
	@Override
	public void Exit() 
	{
	    Log.d(TAG, "调用退出接口");
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            if(Platform.getInstance().isShowExitDialog())
        	{
        		Sdk.getInstance().exit(MainActivity.this);
        	}
        	else
        	{
        		new AlertDialog.Builder(MainActivity.this)
                .setTitle("退出")
                .setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	Sdk.getInstance().exit(MainActivity.this);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        	}
        }
	    });
	}
	
	/**
	 * Both init paths call this before SuperSYSDK.init, so the callbacks are in place first. Each
	 * setter's return value carries the next setter in the chain.
	 */
	private void initQkNotifiers(){
		SuperSYSDK.getInstance().setInitNotifier(new InitNotifier(){
			@Override
			public void onSuccess() {
				Log.d(TAG, "初始化成功");
			}
			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "初始化失败");
			}
		})
		.setLoginNotifier(new LoginNotifier(){
			@Override
			public void onSuccess(final String uid, final String token) {
				// A null uid or token ends the callback silently, with no server request and no
				// role update.
				if (uid == null || token == null) {
					return;
				}
				Log.d(TAG, "登录成功");
				// The network call runs off the UI thread; setUserInfo below runs at once without
				// waiting for the reply.
				new Thread(new Runnable(){
					@Override
					public void run() {
						JSONObject jObject = null;
						try {
							jObject = new JSONObject();
							jObject.put("protocol", protocol);
							jObject.put("package", spackage);
							jObject.put("uid", uid);
							jObject.put("token", token);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String strBuf = jObject.toString();
						httpUrl = "https://login.game.example/apil/a"+protocol;
						// The JSON body is encoded by J8Util and posted as the form field "data".
						// The reply is decoded and passed to Unity as ON_LOGIN.
						String strEncode = J8Util.encodeString(strBuf);
						Print("请求链接:" + httpUrl);
						Print("请求密文:" + strEncode);

						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("data", strEncode);
						String str = J8Util.submitPostData(httpUrl, mapParams, "utf-8");
						Print("PHP返回密文===" + str);
						Print("PHP返回明文===" + J8Util.decodeString(str));
						U3DInterface.SendMessage(MessageType.ON_LOGIN, J8Util.decodeString(str));
					}
				}).start();
				setUserInfo();
			}
			@Override
			public void onCancel() {
				Log.d(TAG, "登录取消");
			}
			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "登录失败");
				Log.d(TAG, "message: " + message);
				Log.d(TAG, "trace: " + trace);
				// Offers a choice between retrying, which calls Login again, and exiting the
				// process.
				ShowLoginFailDialog();
			}
		})
		.setLogoutNotifier(new LogoutNotifier(){
			@Override
			public void onSuccess() {
				Log.d(TAG, "登出成功");
				U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
			}
			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "登出失败");
			}
		})
		.setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(final String uid, final String token) {
				if (uid == null || token == null) {
					return;
				}
				Log.d(TAG, "切换账号成功");
				// Only ON_LOGOUT is sent; the new uid and token are not forwarded to Unity.
				U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
			}
			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "切换账号失败");
			}
			@Override
			public void onCancel() {
				Log.d(TAG, "取消切换账号");
			}
		})
		.setPayNotifier(new PayNotifier() { 
	        @Override
	        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
	            Log.d(TAG, "支付成功");
	        }
	        @Override
	        public void onFailed(String cpOrderID, String message, String trace) {
	            Log.d(TAG, "支付失败");
	        }
			@Override
			public void onCancel(String cpOrderID) {
				Log.d(TAG, "支付取消");
			}
	    })
	    .setExitNotifier(new ExitNotifier() { 
			@Override
			public void onFailed(String message, String trace) {
				Log.d(TAG, "退出失败");
			}
			@Override
			public void onSuccess() {
				Log.d(TAG, "退出成功");
				// A successful exit closes this activity.
				MainActivity.this.finish();
			}
	    });
	}

	/**
	 * The dialog is not cancelable, so the user must choose retry or exit. The button layout is
	 * changed only after show(), once the buttons exist.
	 */
	public void ShowLoginFailDialog() {
		AlertDialog alert = new AlertDialog.Builder(this)
				.setMessage("登录失败，请重新登录")
				.setCancelable(false)
				.setPositiveButton("重新登录",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Login();
							}
						})
				.setNegativeButton("退出游戏",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								System.exit(0);
							}
						}).create();

		alert.show();
		Button btnPositive = alert
				.getButton(DialogInterface.BUTTON_POSITIVE);
		Button btnNegative = alert
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive
				.getLayoutParams();
		// Both buttons get the same params object with weight 10, so they share the row equally.
		layoutParams.weight = 10;
		btnPositive.setLayoutParams(layoutParams);
		btnNegative.setLayoutParams(layoutParams);
	}
	
	/**
	 * Called on login success, role creation and both update callbacks. Optional fields the game
	 * does not supply are sent as empty strings.
	 */
	public void setUserInfo() {
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(zoneId); // 区服id
		gameRoleInfo.setServerName(zoneName); // 区服名称
		gameRoleInfo.setGameRoleName(roleName); // 角色名
		gameRoleInfo.setGameRoleID(roleId); // 角色id
		gameRoleInfo.setGameUserLevel(roleLevel); // 角色等级
		gameRoleInfo.setVipLevel(vip); // VIP等级
		gameRoleInfo.setGameBalance(balance); // 角色余额
		gameRoleInfo.setPartyName(partyName); // 工会名称
		gameRoleInfo.setRoleCreateTime(roleCTime); //角色创建时间
		gameRoleInfo.setPartyId("");//工会ID
		gameRoleInfo.setGameRoleGender("");//性别
		gameRoleInfo.setGameRolePower("");//角色战力
		gameRoleInfo.setPartyRoleId("");//公会职位id
		gameRoleInfo.setPartyRoleName("");//公会职位
		gameRoleInfo.setProfessionId("");//职业id
		gameRoleInfo.setFriendlist("");//好友列表
		gameRoleInfo.setProfession("");//职业名称
		SuperSYSDK.getInstance().setGameRoleInfo(MainActivity.this, gameRoleInfo, true);
	}
	
	/**
	 * Each lifecycle override below calls super first, then forwards the same arguments to
	 * SDKManager.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		SDKManager.getInstance().onRestart(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().onDestroy(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
	
}
