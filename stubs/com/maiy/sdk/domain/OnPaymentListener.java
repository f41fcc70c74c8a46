/*
 * Stand-in for the channel SDK's payment callback (billing service not rebuilt here).
 */
package com.maiy.sdk.domain;

public interface OnPaymentListener {

	void paymentSuccess(PaymentCallbackInfo callbackinfo);

	void paymentError(PaymentErrorMsg errormsg);
}
