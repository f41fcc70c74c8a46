/*
 * Small working replacement for Tencent's StatService (the SDK isn't served): each custom event is
 * recorded in the log under the tag "StatService", with its name and every property and value.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;
import java.util.TreeMap;

public class StatService {

	public static void trackCustomKVEvent(Context context, String event, Properties properties) {
		String values = new TreeMap<Object, Object>(properties).toString();
		Log.println(StatConfig.debugEnable ? Log.DEBUG : Log.INFO, "StatService", event + " " + values);
	}
}
