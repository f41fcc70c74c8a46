/*
 * Stand-in for the aggregator SDK's channel base class (the SDK is not rebuilt here).
 * HTGameProxy creates the channel, hands it the game's listeners and settings and forwards every
 * call; the channel keeps the signed-in user, the role and server the game entered, and the
 * payment in progress, and its do…Completed and do…Failed methods answer the game's listeners.
 * Role changes and the data the game sends are recorded in the log under the tag "HTSDK".
 */
package com.zaltevel.channel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaltevel.listener.HTExitListener;
import com.zaltevel.listener.HTLoginListener;
import com.zaltevel.listener.HTLogoutListener;
import com.zaltevel.listener.HTPayListener;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.model.HTUser;

import java.util.Map;

import org.json.JSONObject;

public abstract class HTBaseChannel {

	public HTLoginListener loginListener;
	public HTLogoutListener logoutListener;
	public HTPayListener payListener;
	public HTExitListener exitListener;
	public boolean showFunctionMenu;

	protected Context mContext;
	protected HTUser mUser;
	protected HTPayInfo mPayInfo;
	protected String mRoleId;
	protected String mRoleName;
	protected int mRoleLevel;
	protected String mServerId;
	protected String mServerName;
	protected String mCustomOrderNumber;
	protected String mCustomServerId;
	protected JSONObject mCustomOrderData;

	private static void record(String message) {
		Log.i("HTSDK", message);
	}

	public abstract String getChannelKey();

	public abstract String getChannelSDKVersion();

	protected abstract void doCreateFuntionMenu(boolean showFloatView);

	public void onCreate(Context context) {
		mContext = context;
		doCreateFuntionMenu(showFunctionMenu);
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void doLogin(Map<String, String> customParsMap) {
	}

	public void doLogout(Map<String, String> customParsMap) {
	}

	public void doPay(HTPayInfo payInfo) {
		mPayInfo = payInfo;
	}

	public void doExit() {
	}

	public void onEnterGame(Map<String, String> customParsMap) {
		mRoleId = customParsMap.get("role_id");
		mRoleName = customParsMap.get("role_name");
		mServerId = customParsMap.get("cp_server_id");
		mServerName = customParsMap.get("cp_server_name");
		try {
			mRoleLevel = Integer.parseInt(customParsMap.get("role_level"));
		} catch (NumberFormatException e) {
			mRoleLevel = 0;
		}
		record("enter game: role " + mRoleId + " " + mRoleName + " level " + mRoleLevel
				+ " on server " + mServerId + " " + mServerName);
	}

	public void onGameLevelChanged(int newLevel) {
		mRoleLevel = newLevel;
		record("role " + mRoleId + " level " + newLevel);
	}

	public void onPlayerRoleNameChanged(boolean isCreate, String roleName) {
		mRoleName = roleName;
		record("role " + mRoleId + " name " + roleName + (isCreate ? " (created)" : ""));
	}

	public void doSendData(String type, Map<String, String> data) {
		record("data " + type + " " + data);
	}

	/** The stand-in has no login server, so the channel's answer is taken as it is. */
	protected void doLoginCompleted(Map<String, String> channelParams, Map<String, String> customParams,
			boolean checkOnServer) {
		mUser = new HTUser(channelParams.get("username"), channelParams.get("sign"), getChannelKey());
		loginListener.onHTLoginCompleted(mUser, customParams);
	}

	protected void doLoginFailed(HTError error) {
		loginListener.onHTLoginFailed(error);
	}

	protected void doLogoutCompleted(Map<String, String> customParams) {
		HTUser user = mUser;
		mUser = null;
		logoutListener.onHTLogoutCompleted(user, customParams);
	}

	protected void doPayCompleted(HTPayResult result) {
		payListener.onHTPayCompleted(result);
	}

	protected void doPayFailed(HTError error) {
		payListener.onHTPayFailed(error);
	}

	protected void doGameExit() {
		exitListener.onHTGameExit();
	}

	protected void doRunnableOnMainLooper(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
