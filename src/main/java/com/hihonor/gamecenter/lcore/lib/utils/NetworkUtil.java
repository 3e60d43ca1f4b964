/*
 * Reports whether any network is connected. It returns true at the first network whose state is
 * CONNECTED, and false if there is none or the connectivity service is unavailable.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

public final class NetworkUtil {
    public static final NetworkUtil instance = new NetworkUtil();
    private NetworkUtil() {
        super();
    }
    
    public final boolean isNetworkConnected() {
        Object service = AppTraces.INSTANCE.getApplication().getSystemService("connectivity");
        if (service != null && service instanceof ConnectivityManager) {
            NetworkInfo[] info = ((ConnectivityManager)service).getAllNetworkInfo();
            // Stops at the first connected entry; the remaining networks are not examined.
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
