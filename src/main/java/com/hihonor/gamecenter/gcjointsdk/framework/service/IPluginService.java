/*
 * Contract of a plugin Service that runs inside a host PluginProxyService (plugin ABI).
 */
package com.hihonor.gamecenter.gcjointsdk.framework.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

/**
 * The names mirror the Service lifecycle callbacks: onCreate, onBind, onStart, onStartCommand,
 * onUnbind and onDestroy. init hands over the hosting proxy service, the plugin's class loader and
 * its package info.
 */
public interface IPluginService {
    void init(String pluginName, String apkPath, Service proxyService, ClassLoader classLoader,
        PackageInfo packageInfo, boolean useHostResources, String commonActivityName);

    void pluginOnCreate();

    IBinder pluginOnBind(Intent intent);

    void pluginOnStart(Intent intent, int startId);

    /**
     * Same arguments as Service.onStartCommand; the int is a start mode in that method's sense.
     */
    int pluginOnStartCommand(Intent intent, int flags, int startId);

    boolean pluginOnUnbind(Intent intent);

    void pluginOnDestroy();
}
