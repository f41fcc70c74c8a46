/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): the result of a completed
 * payment.
 */
package com.zaltevel.model;

import java.util.Map;

public class HTPayResult {

	public static HTPayResult getPayCompleteResult(Map<String, String> customParams) {
		return new HTPayResult();
	}
}
