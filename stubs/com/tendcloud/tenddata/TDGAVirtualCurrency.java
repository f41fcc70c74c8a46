/*
 * Small working replacement for TalkingData's virtual-currency reports (the SDK isn't served).
 * A charge request is kept under its order id until onChargeSuccess names that id; the request is
 * then recorded in the log as paid. Rewards are recorded as they come.
 */
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {

	private static final Map<String, String> requests = new HashMap<String, String>();

	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		String request = iapId + " " + currencyAmount + " " + currencyType + " -> "
				+ virtualCurrencyAmount + " by " + paymentType;
		requests.put(orderId, request);
		TalkingDataGA.record("charge request " + orderId + ": " + request);
	}

	public static void onChargeSuccess(String orderId) {
		String request = requests.remove(orderId);
		TalkingDataGA.record(request == null ? "charge success for unknown order " + orderId
				: "charge paid " + orderId + ": " + request);
	}

	public static void onReward(double amount, String reason) {
		TalkingDataGA.record("reward " + amount + " for " + reason);
	}
}
