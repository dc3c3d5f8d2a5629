/*
 * Sends error and warning messages to Android's log through one switch; because isEnabled returns
 * false, both logError and logWarning return before anything is written.
 */
package com.pro.android.dream.smart.messengers.smartad.ad.analytics;

import android.util.Log;

public class AdLogger {

	// Logging is always disabled.
	private static boolean isEnabled() {
		return false;
	}

	public static void logError(String tag, String msg) {
		if (!isEnabled()) return;
		Log.e(tag, msg);
	}

	public static void logWarning(String tag, String msg) {
		if (!isEnabled()) return;
		Log.w(tag, msg);
	}

}
