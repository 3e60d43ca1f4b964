/*
 * The app's meta-data values and version; ChannelSDKUtils and LoginControl read them.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class PackageInfoUtil {
    private PackageInfoUtil() {
    }

    /** The application meta-data value under key as text, or null when absent. */
    public static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle and a missing key both give null here, before
            // String.valueOf could turn a null into the text "null".
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // String.valueOf also turns non-text meta-data values into text, so an integer value 5
            // comes back as "5".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package manager cannot find this package.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which already holds both version
            // fields read above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
