/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): the signed-in user.
 */
package com.zaltevel.model;

public class HTUser {

	public String userId;
	public String token;
	public String platformId;

	public HTUser(String userId, String token, String platformId) {
		this.userId = userId;
		this.token = token;
		this.platformId = platformId;
	}
}
