/*
 * Adds a plugin APK to the asset paths of the given resources, so its resources resolve there.
 * PluginManager uses it.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class PluginResourceLoader {
    private static final String TAG = "PluginResourceLoader";

    private PluginResourceLoader() {
    }

    public static void loadResources(Context context, Resources resources, String apkPath) {
        if (apkPath == null || resources == null) {
            return;
        }
        try {
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(resources.getAssets(), apkPath);
        } catch (ReflectiveOperationException e) {
            GCLog.e(TAG, "load plugin resources failed: " + e);
        }
    }
}
