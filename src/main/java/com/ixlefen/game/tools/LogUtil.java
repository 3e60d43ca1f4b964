/*
 * The union SDK's log: every line goes to logcat under one tag unless a tag is given. Used
 * throughout the union SDK.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.util.Log;

public class LogUtil {
    private static final String TAG = "YWUnionSDK";

    private LogUtil() {
    }

    /** Kept for the callers' start-up order; logcat needs no context. */
    public static void init(Context context) {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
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
