/*
 * Stand-in for the aggregator sign-in and payment SDK (not rebuilt here): notifications from the
 * game are recorded in the log under the tag "HTSDK".
 */
package com.zaltevel.notification;

import android.util.Log;

public class HTNotificationCenter {

	private static final HTNotificationCenter instance = new HTNotificationCenter();

	public static HTNotificationCenter getInstance() {
		return instance;
	}

	public void postNotification(String name) {
		Log.i("HTSDK", "notification " + name);
	}
}
