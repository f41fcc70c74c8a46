/*
 * Stand-in for the channel SDK's login error (sign-in service not rebuilt here); HTChannel reads
 * none of it.
 */
package com.maiy.sdk.domain;

public class LoginErrorMsg {
}
