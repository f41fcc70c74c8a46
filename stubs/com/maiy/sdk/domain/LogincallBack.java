/*
 * Stand-in for the channel SDK's login answer (sign-in service not rebuilt here): the fields
 * HTChannel reads.
 */
package com.maiy.sdk.domain;

public class LogincallBack {

	public String username;
	public long logintime;
	public String sign;
}
