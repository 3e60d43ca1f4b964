/*
 * Contract of a plugin Activity that runs inside a host PluginProxyActivity (plugin ABI).
 */
package com.hihonor.gamecenter.gcjointsdk.framework.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;

public interface IPluginActivity {
    LayoutInflater getLayoutInflater();

    void init(String apkPath, Activity proxyActivity, ClassLoader classLoader, PackageInfo packageInfo,
        boolean useHostResources);

    void preOnCreate();
}
