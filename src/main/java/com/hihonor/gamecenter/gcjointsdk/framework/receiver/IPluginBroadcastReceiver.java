/*
 * Contract of a plugin receiver that a host PluginProxyBroadcastReceiver hands broadcasts to
 * (plugin ABI).
 */
package com.hihonor.gamecenter.gcjointsdk.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface IPluginBroadcastReceiver {
    void init(String pluginName, String apkPath, BroadcastReceiver proxyReceiver, ClassLoader classLoader,
        boolean useHostResources);

    void pluginOnReceive(Context context, Intent intent);
}
