/*
 * The SDK's saved state (token, flags) in the "userinfo" preferences. Used by DalriTorGameSDK,
 * DalriTorUser, the login screens and SGGameProxyCommon.
 */
package com.dalritor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalritor.sdk.DalriTorConstant;

/**
 * All methods share one preferences file named by DalriTorConstant.CX_SP_USERINFO; Android returns
 * the same cached instance for a name, so a put is seen by a following get at once.
 */
public class DalriTorSharedPUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(DalriTorConstant.CX_SP_USERINFO, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a value written
        // just before the process dies may be lost.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key that was stored with putString through getBoolean throws
        // ClassCastException, so each key must keep one type.
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * contains tells a saved false apart from a missing key, which getBoolean with a default
     * cannot.
     */
    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
