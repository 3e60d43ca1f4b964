/*
 * Accounts that logged in on this device: account name to last login time. The account login
 * screens fill their account list from it.
 */
package com.dalritor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class DalriTorSPUserUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("cx_user_accounts", Context.MODE_PRIVATE);
    }

    public static Map<String, ?> getAll(Context context) {
        return preferences(context).getAll();
    }

    public static void putString(Context context, String account, String time) {
        preferences(context).edit().putString(account, time).apply();
    }

    public static void remove(Context context, String account) {
        preferences(context).edit().remove(account).apply();
    }
}
