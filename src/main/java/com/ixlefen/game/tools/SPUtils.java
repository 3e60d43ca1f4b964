/*
 * Text values kept in named SharedPreferences files. DeviceUtil keeps the device uuid in it.
 */
package com.ixlefen.game.tools;

import android.content.Context;

public class SPUtils {
    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    public String getValueByKey(Context context, String spName, String key, String defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public void putData(Context context, String spName, String key, String value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
