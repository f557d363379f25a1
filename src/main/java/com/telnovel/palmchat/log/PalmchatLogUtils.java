/*
 * Thin Logcat wrappers at debug, info and error levels; println logs at debug under the fixed
 * Palmchat tag, the others under the caller's tag.
 */
package com.telnovel.palmchat.log;

import android.util.Log;

/**
 * Logcat wrappers. A null message is logged as "null".
 */
public class PalmchatLogUtils {

	private static final String TAG = "Palmchat";

	public static void println(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
