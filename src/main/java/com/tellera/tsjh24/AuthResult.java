/*
 * The answer of an Alipay authorization: resultStatus and result from the map the SDK returns, and
 * result_code and auth_code from the result's "key=value&…" string. With removeBrackets, quotes or
 * braces around those values are dropped.
 */
package com.tellera.tsjh24;

import java.util.Map;

public class AuthResult {

	private String resultStatus;
	private String resultCode;
	private String authCode;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		resultStatus = rawResult.get("resultStatus");
		String result = rawResult.get("result");
		if (result == null) {
			return;
		}
		for (String pair : result.split("&")) {
			int equals = pair.indexOf('=');
			if (equals < 0) {
				continue;
			}
			String value = pair.substring(equals + 1);
			if (removeBrackets && value.length() > 1
					&& (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("{") && value.endsWith("}"))) {
				value = value.substring(1, value.length() - 1);
			}
			String key = pair.substring(0, equals);
			if (key.equals("result_code")) {
				resultCode = value;
			} else if (key.equals("auth_code")) {
				authCode = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
