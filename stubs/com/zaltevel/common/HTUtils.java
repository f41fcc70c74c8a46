/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): toasts on the context
 * that HTGameProxy.init gives it, and a string check.
 */
package com.zaltevel.common;

import android.content.Context;
import android.widget.Toast;

public class HTUtils {

	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static void doShowToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
