package com.talsaren.sdk.utils;

import android.util.Log;

/** The ZG layer's log. */
public class LogUtil {
    private static final String TAG = "ZGSDK";

    private LogUtil() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
