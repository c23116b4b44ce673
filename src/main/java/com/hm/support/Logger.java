package com.hm.support;

import android.util.Log;

/**
 * Writes the app's messages to the Android log, one method per level.
 */
public final class Logger {

	private Logger() {
	}

	public static void logInfo(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, String.valueOf(message));
	}

	public static void logError(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
