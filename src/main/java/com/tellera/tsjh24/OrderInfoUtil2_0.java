/*
 * Builds the parameters of an Alipay app-payment order (method alipay.trade.app.pay). The game's
 * server signs the unencoded parameter string; the Alipay SDK gets the encoded one with the sign.
 */
package com.tellera.tsjh24;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoUtil2_0 {

	/**
	 * The order's parameters, sorted by name as Alipay signs them; each call makes a new order
	 * with its own out_trade_no.
	 */
	public static Map<String, String> buildOrderParamMap(String appId, String body, String subject, String price) {
		Date now = new Date();
		String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now)
				+ String.format(Locale.US, "%04d", new Random().nextInt(10000));
		JSONObject bizContent = new JSONObject();
		try {
			bizContent.put("timeout_express", "30m");
			bizContent.put("product_code", "QUICK_MSECURITY_PAY");
			bizContent.put("total_amount", price);
			bizContent.put("subject", subject);
			bizContent.put("body", body);
			bizContent.put("out_trade_no", outTradeNo);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Map<String, String> keyValues = new TreeMap<String, String>();
		keyValues.put("app_id", appId);
		keyValues.put("biz_content", bizContent.toString());
		keyValues.put("charset", "utf-8");
		keyValues.put("method", "alipay.trade.app.pay");
		keyValues.put("sign_type", "RSA2");
		keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
		keyValues.put("version", "1.0");
		return keyValues;
	}

	/**
	 * Joins the parameters as key=value pairs with '&', in the map's order; with encode the values
	 * are URL-encoded as UTF-8.
	 */
	public static String buildOrderParam(Map<String, String> map, boolean encode) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue();
			if (encode) {
				try {
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}
}
