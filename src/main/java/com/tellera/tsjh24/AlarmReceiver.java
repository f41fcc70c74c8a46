/*
 * Holds the running game activity; MainActivity.onCreate sets m_act to itself.
 */
package com.tellera.tsjh24;

import android.app.Activity;

public class AlarmReceiver {

	public static Activity m_act;
}
