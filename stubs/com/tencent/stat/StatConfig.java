/*
 * Replacement for Tencent's StatService configuration (the SDK isn't served): keeps the debug flag.
 */
package com.tencent.stat;

public class StatConfig {

	static boolean debugEnable;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}
}
