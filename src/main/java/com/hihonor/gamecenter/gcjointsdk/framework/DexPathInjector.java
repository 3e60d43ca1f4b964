/*
 * Appends dex files (the plugin APK) to the path of an existing class loader. PluginManager uses
 * it.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.List;

public final class DexPathInjector {
    private static final String TAG = "DexPathInjector";

    private DexPathInjector() {
    }

    public static void inject(ClassLoader classLoader, File dexDir, List<File> dexFiles) {
        dexDir.mkdirs();
        try {
            for (File file : dexFiles) {
                BaseDexClassLoader.class.getMethod("addDexPath", String.class).invoke(classLoader, file.getPath());
            }
        } catch (ReflectiveOperationException e) {
            GCLog.e(TAG, "inject dex path failed: " + e);
        }
    }
}
