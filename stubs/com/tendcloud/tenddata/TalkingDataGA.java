/*
 * Small working replacement for the TalkingData game analytics SDK (it isn't served): init records
 * the app id and channel, and each custom event is recorded in the log under the tag "TalkingData"
 * with its values.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {

	static void record(String message) {
		Log.i("TalkingData", message);
	}

	public static void init(Context context, String appId, String channel) {
		record("init appId=" + appId + " channel=" + channel);
	}

	public static void onEvent(String event, Map<String, Object> values) {
		record("event " + event + " " + new TreeMap<String, Object>(values));
	}
}
