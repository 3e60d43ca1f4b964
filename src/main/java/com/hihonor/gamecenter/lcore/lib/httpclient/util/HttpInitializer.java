/*
 * Keeps the application context the HTTP client's stores use. ApiClient sets it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.util;

import android.content.Context;

public final class HttpInitializer {
    private static Context appContext;

    private HttpInitializer() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
