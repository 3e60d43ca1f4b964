/*
 * Thin wrappers over android.util.Log that print only while the static isDebug flag is true, using
 * the tag SGFramework unless a tag is passed.
 */
package com.dalritor.game.utils;

import android.util.Log;

public class SGLog {
	/**
	 * Public and mutable, so any caller can silence all these methods at once.
	 */
	public static boolean isDebug = true;

	public static final String HTTP_TAG = "QWHttpClient";
	public static final String DATA_TAG = "database";
	private static final String TAG = "SGFramework";

	public static void d(String msg) {
		if (isDebug)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (isDebug)
			Log.e(TAG, msg);
	}

	public static void i(String msg) {
		if (isDebug)
			Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

	public static void v(String msg) {
		if (isDebug)
			Log.v(TAG, msg);
	}

	public static void w(String msg) {
		if (isDebug)
			Log.w(TAG, msg);
	}
	
}
