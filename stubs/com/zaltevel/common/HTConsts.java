/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): its debug switch, set by
 * HTGameProxy.setDebugEnable.
 */
package com.zaltevel.common;

public class HTConsts {

	public static boolean HTSDK_DEBUG = false;
}
