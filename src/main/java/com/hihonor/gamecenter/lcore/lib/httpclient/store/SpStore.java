/*
 * String store of the HTTP client (SharedPreferences "gc_http_store"). DeviceIdUtils keeps the
 * device id in it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.store;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {
    private final SharedPreferences preferences;

    public SpStore(Context context) {
        preferences = context.getSharedPreferences("gc_http_store", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
