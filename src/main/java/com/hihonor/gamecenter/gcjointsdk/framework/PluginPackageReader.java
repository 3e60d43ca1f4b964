/*
 * Reads the package information of a plugin APK file. PluginManager uses it.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PluginPackageReader {
    /**
     * Returned by getVersionCode when the archive cannot be parsed. invalidVersion lets callers
     * compare against it without repeating the number.
     */
    private static final int INVALID_VERSION = -1;

    private PluginPackageReader() {
    }

    public static PackageInfo getPackageInfo(Context context, String apkPath, int flags) {
        return context.getPackageManager().getPackageArchiveInfo(apkPath, flags);
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String apkPath) {
        PackageInfo info = getPackageInfo(context, apkPath, 0);
        return info == null ? INVALID_VERSION : info.versionCode;
    }

    public static int invalidVersion() {
        return INVALID_VERSION;
    }
}
