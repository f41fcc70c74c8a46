/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): the order
 * server's answer to the channel.
 */
package com.zaltevel.listener;

import org.json.JSONObject;

import com.zaltevel.model.HTError;

public interface HTPayOrderListener {

	void onHTPayOrderNumberFailed(HTError error);

	void onHTPayOrderNumberCompleted(String orderNumber, String serverId, JSONObject orderData);
}
