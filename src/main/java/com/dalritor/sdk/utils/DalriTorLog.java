/*
 * Writes SDK log messages under one tag at five Android log levels. Each call reads
 * DalriTorConfig.isOpenLog at that moment, so a change to the flag takes effect immediately and
 * nothing is logged while it is false.
 */
package com.dalritor.sdk.utils;

import android.util.Log;

import com.dalritor.sdk.model.DalriTorConfig;

/**
 * log 获取工具
 */
public class DalriTorLog {

    private static final String TAG = "dalritor_sdk_log";

    public static void d(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (DalriTorConfig.isOpenLog) {
            Log.w(TAG, msg);
        }
    }
}
