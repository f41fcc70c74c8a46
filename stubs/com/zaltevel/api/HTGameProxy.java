/*
 * Stand-in for the aggregator SDK's entry point (the SDK is not rebuilt here). init loads the
 * project's channel plug-in, HTChannel, as the real SDK loads its channel; every call the game
 * makes is handed on to it, and the game's listeners are given to it to be answered through.
 */
package com.zaltevel.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zaltevel.channel.HTBaseChannel;
import com.zaltevel.channel.HTChannel;
import com.zaltevel.common.HTConsts;
import com.zaltevel.common.HTUtils;
import com.zaltevel.listener.HTAppUpdateListener;
import com.zaltevel.listener.HTExitListener;
import com.zaltevel.listener.HTLoginListener;
import com.zaltevel.listener.HTLogoutListener;
import com.zaltevel.listener.HTPayListener;
import com.zaltevel.listener.HTWeiXinListener;
import com.zaltevel.model.HTGameInfo;
import com.zaltevel.model.HTPayInfo;

import java.util.Map;

public class HTGameProxy {

	private static HTBaseChannel channel;
	/** Kept for the SDK's own answers; the stand-in has no WeChat service to send them. */
	private static HTWeiXinListener weiXinListener;

	public static void init(Activity activity, HTGameInfo gameInfo) {
		channel = new HTChannel();
		HTUtils.init(activity);
	}

	/** The stand-in always logs. */
	public static void setLogEnable(boolean enable) {
	}

	public static void setDebugEnable(boolean enable) {
		HTConsts.HTSDK_DEBUG = enable;
	}

	public static void setShowFunctionMenu(boolean show) {
		channel.showFunctionMenu = show;
	}

	public static void setLogoinListener(HTLoginListener listener) {
		channel.loginListener = listener;
	}

	public static void setLogoutListener(HTLogoutListener listener) {
		channel.logoutListener = listener;
	}

	public static void setExitListener(HTExitListener listener) {
		channel.exitListener = listener;
	}

	/** The stand-in never offers an app update. */
	public static void setAppUpdateListener(HTAppUpdateListener listener) {
	}

	public static void setWeiXinListener(HTWeiXinListener listener) {
		weiXinListener = listener;
	}

	public static void onCreate(Activity activity) {
		channel.onCreate(activity);
	}

	public static void onStart() {
		channel.onStart();
	}

	public static void onPause() {
		channel.onPause();
	}

	public static void onResume() {
		channel.onResume();
	}

	public static void onStop() {
		channel.onStop();
	}

	public static void onDestroy() {
		channel.onDestroy();
	}

	public static void onRestart() {
		channel.onRestart();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		channel.onActivityResult(requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		channel.onConfigurationChanged(newConfig);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		channel.onWindowFocusChanged(hasFocus);
	}

	public static void onNewIntent(Intent intent) {
		channel.onNewIntent(intent);
	}

	public static void doLogin(Map<String, String> customParams, HTLoginListener listener) {
		channel.loginListener = listener;
		channel.doLogin(customParams);
	}

	public static void doLogout(Map<String, String> customParams, HTLogoutListener listener) {
		channel.logoutListener = listener;
		channel.doLogout(customParams);
	}

	public static void doPay(HTPayInfo payInfo, HTPayListener listener) {
		channel.payListener = listener;
		channel.doPay(payInfo);
	}

	public static void doExit(HTExitListener listener) {
		channel.exitListener = listener;
		channel.doExit();
	}

	/** The game may start once the SDK has loaded its channel. */
	public static boolean onStartGame() {
		return channel != null;
	}

	public static void onEnterGame(Map<String, String> customParams) {
		channel.onEnterGame(customParams);
	}

	public static void onGameLevelChanged(int newLevel) {
		channel.onGameLevelChanged(newLevel);
	}

	public static void onPlayerRoleNameChanged(boolean isCreate, String roleName) {
		channel.onPlayerRoleNameChanged(isCreate, roleName);
	}

	public static void doSendData(String type, Map<String, String> data) {
		channel.doSendData(type, data);
	}
}
