/*
 * Plain sign-in and billing stand-in for the channel SDK's manager (the channel's sign-in and
 * payment services are not rebuilt here). showLogin signs in the account named by the system
 * property maiy.account, with a sign made from its user name and login time, and answers
 * loginError when none is set. showPay answers unpaid. Every call is recorded in the log under the
 * tag "MaiySDK"; the float view's state is kept as a state type, 0 while it is hidden.
 */
package com.maiy.sdk;

import android.content.Context;
import android.util.Log;

import com.maiy.sdk.domain.LoginErrorMsg;
import com.maiy.sdk.domain.LogincallBack;
import com.maiy.sdk.domain.OnLoginListener;
import com.maiy.sdk.domain.OnPaymentListener;
import com.maiy.sdk.domain.PaymentErrorMsg;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MaiySDKManager {

	private static MaiySDKManager instance;

	private int stateType;

	private static void record(String message) {
		Log.i("MaiySDK", message);
	}

	public static void init(Context context) {
		instance = new MaiySDKManager();
		record("init");
	}

	public static MaiySDKManager getInstance(Context context) {
		return instance;
	}

	public void showLogin(Context context, boolean autoLogin, OnLoginListener listener) {
		String account = System.getProperty("maiy.account");
		if (account == null || account.isEmpty()) {
			record("login failed: no account");
			listener.loginError(new LoginErrorMsg());
			return;
		}
		LogincallBack answer = new LogincallBack();
		answer.username = account;
		answer.logintime = System.currentTimeMillis() / 1000;
		answer.sign = md5(account + answer.logintime);
		record("login " + account);
		listener.loginSuccess(answer);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public void showPay(Context context, String roleId, String money, String serverName,
			String productName, String productDesc, String orderId, OnPaymentListener listener) {
		record("pay " + orderId + ": " + money + " for " + productName + " by role " + roleId
				+ " on " + serverName + ": unpaid");
		listener.paymentError(new PaymentErrorMsg());
	}

	public void setRoleDate(Context context, String roleId, String roleName, String roleLevel,
			String serverId, String serverName, String extra) {
		record("role " + roleId + " " + roleName + " level " + roleLevel + " on server " + serverId
				+ " " + serverName);
	}

	public void showFloatView() {
		stateType = 1;
		record("float view shown");
	}

	public int getStateType() {
		return stateType;
	}

	public void removeFloatView(int stateType) {
		this.stateType = 0;
		record("float view removed (state " + stateType + ")");
	}

	public void recycle() {
		stateType = 0;
		record("recycled");
	}
}
