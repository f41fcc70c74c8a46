/*
 * Plain billing stand-in for Alipay's PayTask (the served Alipay SDKs have no pay(String), and
 * payment is a service not rebuilt here). pay answers unpaid, as a user cancel, in the
 * "resultStatus={…};result={…};memo={…}" form the Alipay SDK returns; it logs the order it got.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Log.i("PayTask", "pay " + orderInfo);
		return "resultStatus={6001};result={};memo={用户取消}";
	}
}
