/*
 * Robolectric shadow for PayTask; pay always answers with resultStatus 9000.
 */
package com.tellera.tsjh24;

import com.alipay.sdk.app.PayTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: Alipay answers paid. */
@Implements(PayTask.class)
public class PaidPayTask {

	@Implementation
	public String pay(String orderInfo) {
		// The result part holds nested braces.
		return "resultStatus={9000};result={{\"code\":\"10000\"}};memo={}";
	}
}
