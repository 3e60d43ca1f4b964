/*
 * Stores long values in one private SharedPreferences file and uses it to record, per init app id,
 * the first server start time seen.
 */
package com.dalritor.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DalriTorSpUtils {
    private static final String SP_NAME = "dalritor_sp_info";
    public static final String SP_USER_CREATE_TIME = "user_create_time";

    public static long getLong(Context mContext, String k, long ver) {
        SharedPreferences sf = mContext.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sf.getLong(k, ver);
    }

    public static void putLong(Context mContext, String k, long v) {
        SharedPreferences sf = mContext.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putLong(k, v);
        editor.apply();
    }


    public static long getInitServerStartTime(Context context,String initAppId) {
        // The key is initAppId plus "_user_create_time", e.g. "100_user_create_time"; -1 means
        // nothing is stored yet.
        return getLong(context, initAppId + "_" + SP_USER_CREATE_TIME, -1L);
    }

    public static void putInitServerStartTime(Context context, String initAppId, long startTime) {
        // Writes only while the key is absent, so the first start time is kept and later calls
        // change nothing.
        if(getLong(context, initAppId + "_" + SP_USER_CREATE_TIME, -1L) == -1L) {
            putLong(context, initAppId + "_" + SP_USER_CREATE_TIME, startTime);
        }
    }
}
