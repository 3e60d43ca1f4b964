/*
 * The ZG layer's log. Used by ZgSdk, ZgApplication, ZgActivity and the p28 channel classes.
 */
package com.talsaren.sdk.utils;

import android.util.Log;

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
