/*
 * Log of the HTTP client. Written by the client's interceptors.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.util;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class LogUtil {
    private static final String TAG = "HttpClient";

    private LogUtil() {
    }

    public static void error(String message) {
        GCLog.e(TAG, message);
    }

    public static void info(String message) {
        GCLog.i(TAG, message);
    }
}
