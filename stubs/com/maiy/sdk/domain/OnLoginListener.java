/*
 * Stand-in for the channel SDK's login callback (sign-in service not rebuilt here).
 */
package com.maiy.sdk.domain;

public interface OnLoginListener {

	void loginSuccess(LogincallBack logincallback);

	void loginError(LoginErrorMsg loginerrormsg);
}
