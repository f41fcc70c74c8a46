/*
 * Connects the shared channel base class to MaiySDKManager. onCreate initializes the SDK and keeps
 * its manager, and the lifecycle callbacks show, remove and recycle the SDK's floating view around
 * it. Login opens the SDK login screen and passes its sign, login time and user name to the base
 * completion handler. Payment first asks for an order number on the main looper, stores it in the
 * shared mCustom* fields, and only then opens the SDK payment screen. Every SDK call needs
 * onCreate to have run first.
 */
package com.zaltevel.channel;

import android.content.Context;
import android.content.Intent;

import com.zaltevel.common.HTConsts;
import com.zaltevel.common.HTUtils;
import com.zaltevel.listener.HTPayOrderListener;
import com.zaltevel.model.HTError;
import com.zaltevel.model.HTPayInfo;
import com.zaltevel.model.HTPayResult;
import com.zaltevel.request.HTPayOrderNumber;
import com.maiy.sdk.MaiySDKManager;
import com.maiy.sdk.domain.LoginErrorMsg;
import com.maiy.sdk.domain.LogincallBack;
import com.maiy.sdk.domain.OnLoginListener;
import com.maiy.sdk.domain.OnPaymentListener;
import com.maiy.sdk.domain.PaymentCallbackInfo;
import com.maiy.sdk.domain.PaymentErrorMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HTChannel extends HTBaseChannel {

	/**
	 * Set only in onCreate. The lifecycle methods check it for null, but doLogin, doPay and
	 * onEnterGame use it directly.
	 */
	private MaiySDKManager sdkmanager;

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		// The SDK is initialized before the singleton is fetched, and both use the context that
		// the base class holds.
		MaiySDKManager.init(mContext);
		sdkmanager = MaiySDKManager.getInstance(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 显示浮动视图
		if(sdkmanager != null){
			sdkmanager.showFloatView();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		 // 移除浮动视图
        if(sdkmanager != null){
        	// The manager's current state type is passed back to it, so the float view is removed
        	// in whatever mode it is in.
        	sdkmanager.removeFloatView(sdkmanager.getStateType());
        }
	}

	@Override
	public void onDestroy() {
		if(sdkmanager != null){
			// The SDK is released before the base class tears down its own state.
			sdkmanager.recycle();
		}
		super.onDestroy();
	}
	
	 @Override
	 public void onRestart() {
		 super.onRestart();
	 }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*************************************
	 * -----------初始化渠道信息 begin--------------------
	 **************************************/

	/**
	 * <p>
	 * 初始化渠道标志
	 * </p>
	 */
	@Override
	public String getChannelKey() {
		return "maiyou";
	}

	/**
	 * <p>
	 * 初始化渠道版本
	 * </p>
	 */
	@Override
	public String getChannelSDKVersion() {
		return "1.0.3";
	}

	/*************************************
	 * -----------初始化渠道信息 end--------------------
	 **************************************/

	@Override
	public void doLogin(Map<String, String> customParsMap) {
		super.doLogin(customParsMap);
		
		// Both listener outcomes end in the base login handlers, so the caller always gets a
		// completion or a failure.
		sdkmanager.showLogin(mContext, true, new OnLoginListener() {

			@Override
			public void loginSuccess(LogincallBack logincallback) {
				try {
					// 登录成功后，通过MaiySDKManager  showFloatView方法显示浮动按钮。
					Map<String, String> customMap = new HashMap<String, String>();
					customMap.put("sign", logincallback.sign);
					// Concatenating with "" turns the login time into text, because the map holds
					// only strings.
					customMap.put("logintime", logincallback.logintime + "");
					// 渠道用户名
					customMap.put("username", logincallback.username);

					// If building the map throws, the failure handler is called instead. The float
					// view below is shown either way.
					doLoginCompleted(customMap, null, true);
				} catch (Exception e) {
					e.printStackTrace();
					doLoginFailed(HTError.getLoginFailError());
				}
				//添加悬浮框
				sdkmanager.showFloatView();
			}

			@Override
			public void loginError(LoginErrorMsg loginerrormsg) {
				doLoginFailed(HTError.getLoginFailError());
			}
		});
	}

	@Override
    public void doLogout(Map<String, String> customParsMap) {
        super.doLogout(customParsMap);
        // Logout completes at once and then calls doLogin(null), so the SDK login screen comes
        // straight back.
        doLogoutCompleted(null);
        doLogin(null);
    }

	@Override
	public void doPay(HTPayInfo payInfo) {
		super.doPay(payInfo);

		// In debug mode the toast shows the total the player chose, for example 30 × 2 = 60, but
		// price and count are then forced to 1 before the order is built.
		if (HTConsts.HTSDK_DEBUG) {
			HTUtils.doShowToast("当前为Debug模式，选择金额为" + (mPayInfo.price * mPayInfo.count)
					+ "元，实际充值金额为1元。");
			mPayInfo.price = 1;
			mPayInfo.count = 1;
		}

		final Map<String, String> customMap = new HashMap<String, String>();
		// A null server id is sent as an empty string. The other role and server fields are sent
		// as they are.
		customMap.put("psid", (mServerId == null) ? "" : mServerId);
		customMap.put("uid", mUser.userId);
		// Amount is price times count, converted to text. The SDK is later given the same total.
		customMap.put("amount", mPayInfo.price * mPayInfo.count + "");
		customMap.put("extinfo", payInfo.cpExtendInfo);

		customMap.put("psname", mServerName);
		customMap.put("rolename", mRoleName);
		customMap.put("level", mRoleLevel + "");
		customMap.put("roleid", mRoleId);

		// 在主UI线程中运行
		doRunnableOnMainLooper(new Runnable() {

			@Override
			public void run() {
				HTPayOrderNumber orderNumberRequest = new HTPayOrderNumber();
				orderNumberRequest.doCreatePayOrderNumber(customMap,
						new HTPayOrderListener() {
							@Override
							public void onHTPayOrderNumberFailed(HTError error) {
								// 数据归0
								mCustomOrderNumber = null;
								// Clearing all three order fields on failure means a later payment
								// cannot pick up an order number from an earlier attempt. A toast
								// appears only when the error has a non-empty message, and the
								// payment then fails.
								mCustomServerId = null;
								mCustomOrderData = null;
								if (error != null
										&& !HTUtils
												.isNullOrEmpty(error.message)) {
									HTUtils.doShowToast(error.message);
								}
								doPayFailed(HTError.getPayFailError());
							}

							@Override
							public void onHTPayOrderNumberCompleted(
									String orderNumber, String serverId,
									JSONObject orderData) {
								mCustomOrderNumber = orderNumber;
								mCustomServerId = serverId;
								mCustomOrderData = orderData;

								// The SDK gets the order's own amount, price times count. The
								// item name is used for two arguments, and the server-issued order
								// number goes last.
								sdkmanager.showPay(mContext, mRoleId, customMap.get("amount"), mServerName, mPayInfo.name, mPayInfo.name, mCustomOrderNumber, new OnPaymentListener(){

									@Override
									public void paymentSuccess(
											PaymentCallbackInfo callbackinfo) {
										// The SDK callback info is not read; the result is built
										// from an empty map.
										Map<String, String> customMap = new HashMap<String, String>();
										doPayCompleted(HTPayResult
												.getPayCompleteResult(customMap));
									}

									@Override
									public void paymentError(
											PaymentErrorMsg errormsg) {
										doPayFailed(HTError.getPayFailError());
									}
									
								});
								
							}
						});
			}
		});
	}

	@Override
	public void onEnterGame(Map<String, String> customParsMap) {
		super.onEnterGame(customParsMap);

		// Role and server data saved by the base class are reported to the SDK, with null as the
		// final argument.
		sdkmanager.setRoleDate(mContext, mRoleId, mRoleName, mRoleLevel+ "", mServerId, mServerName, null);
		
	}

	@Override
	public void onGameLevelChanged(int newLevel) {
		super.onGameLevelChanged(newLevel);
	}

	@Override
	public void doExit() {
		super.doExit();
		// Exit goes straight to doGameExit with no SDK exit dialog.
		doGameExit();
	}

	@Override
	protected void doCreateFuntionMenu(boolean showFloatView) {
	}
	
	
			
}
