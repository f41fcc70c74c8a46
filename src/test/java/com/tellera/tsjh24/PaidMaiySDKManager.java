/*
 * Robolectric shadow for MaiySDKManager that tests install with @Config; its showPay answers every
 * payment as paid.
 */
package com.tellera.tsjh24;

import android.content.Context;

import com.maiy.sdk.MaiySDKManager;
import com.maiy.sdk.domain.OnPaymentListener;
import com.maiy.sdk.domain.PaymentCallbackInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: the channel's billing answers paid. */
@Implements(MaiySDKManager.class)
public class PaidMaiySDKManager {

	@Implementation
	public void showPay(Context context, String roleId, String money, String serverName, String productName,
			String productDesc, String orderId, OnPaymentListener listener) {
		// Answers at once, without logging, so the activity goes straight to the done path.
		listener.paymentSuccess(new PaymentCallbackInfo());
	}
}
