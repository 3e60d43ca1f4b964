/*
 * Type of the active network: -1 none, else ConnectivityManager's type (1 wifi, 0 mobile).
 * HiAnalyticsManager reads it.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
