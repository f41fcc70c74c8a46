/*
 * Stand-in for the aggregator SDK's order server (not rebuilt here). An order with a positive
 * amount gets a new order number, the order's psid as its server id and the order itself as
 * JSON; any other amount is refused with a message for the player.
 */
package com.zaltevel.request;

import android.util.Log;

import com.zaltevel.listener.HTPayOrderListener;
import com.zaltevel.model.HTError;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HTPayOrderNumber {

	public void doCreatePayOrderNumber(Map<String, String> order, HTPayOrderListener listener) {
		if (!(Double.parseDouble(order.get("amount")) > 0)) {
			listener.onHTPayOrderNumberFailed(new HTError("订单金额无效：" + order.get("amount")));
			return;
		}
		String orderNumber = UUID.randomUUID().toString().replace("-", "");
		JSONObject orderData = new JSONObject(order);
		Log.i("HTSDK", "order " + orderNumber + " " + orderData);
		listener.onHTPayOrderNumberCompleted(orderNumber, order.get("psid"), orderData);
	}
}
