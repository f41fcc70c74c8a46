/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): an error with the message
 * shown to the player.
 */
package com.zaltevel.model;

public class HTError {

	public String message;

	public HTError(String message) {
		this.message = message;
	}

	public static HTError getLoginFailError() {
		return new HTError("登录失败");
	}

	public static HTError getPayFailError() {
		return new HTError("支付失败");
	}
}
