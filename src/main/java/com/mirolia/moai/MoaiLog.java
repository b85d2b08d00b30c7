package com.mirolia.moai;

import android.util.Log;

/**
 * Writes to Android's log under one tag, at each method's level.
 */
public class MoaiLog {
	private static final String TAG = "MoaiLog";

	public static void e(String text, Exception e) {
		Log.e(TAG, text, e);
	}

	public static void e(String text) {
		Log.e(TAG, text);
	}

	public static void w(String text) {
		Log.w(TAG, text);
	}

	public static void d(String text) {
		Log.d(TAG, text);
	}
	
	public static void i(String text) {
		Log.i(TAG, text);
	}	
}
