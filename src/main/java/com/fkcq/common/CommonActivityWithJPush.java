/*
 * Base activity that receives the game's calls. Login, LoginOut, Pay and Exit only log under the
 * CommonActivity tag. CreateRole and UpdatePlayerInfo merge a JSON role into the protected string
 * fields, and UpdateLevel overwrites only the level. Subclasses can therefore read the latest role
 * when they report it or pay. All role fields start as null.
 */
package com.fkcq.common;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonActivityWithJPush extends UnityPlayerActivity {

	protected static final String TAG = "CommonActivity";
	protected String zoneId, zoneName, roleName, roleId, roleLevel, vip, balance, partyName, roleCTime;
	protected String httpUrl;

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String info) {
		Print("Pay " + info);
	}

	public void CreateRole(String createJson) {
		Print("CreateRole " + createJson);
		readRole(createJson);
	}

	public void UpdatePlayerInfo(String createJson) {
		Print("UpdatePlayerInfo " + createJson);
		readRole(createJson);
	}

	public void UpdateLevel(int level) {
		Print("UpdateLevel " + level);
		roleLevel = String.valueOf(level);
	}

	public void Exit() {
		Print("Exit");
	}

	public void Print(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Merges rather than replaces: each optString falls back to the field's current value, so
	 * {"roleLevel":"5"} changes only roleLevel. A malformed string such as "not json" throws in
	 * the constructor before any field is assigned, so the failure is only logged and every field
	 * keeps its value.
	 */
	private void readRole(String json) {
		try {
			JSONObject role = new JSONObject(json);
			zoneId = role.optString("zoneId", zoneId);
			zoneName = role.optString("zoneName", zoneName);
			roleName = role.optString("roleName", roleName);
			roleId = role.optString("roleId", roleId);
			roleLevel = role.optString("roleLevel", roleLevel);
			vip = role.optString("vip", vip);
			balance = role.optString("balance", balance);
			partyName = role.optString("partyName", partyName);
			roleCTime = role.optString("roleCTime", roleCTime);
		} catch (JSONException e) {
			Print("角色信息错误: " + e.getMessage());
		}
	}
}
