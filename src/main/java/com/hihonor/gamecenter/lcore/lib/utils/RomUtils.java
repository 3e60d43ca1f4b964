/*
 * Version of the device's ROM: MagicOS on Honor phones, else the Android release.
 * HiAnalyticsManager reads it.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.os.Build;

public final class RomUtils {
    private RomUtils() {
    }

    public static String getRomOsVersion(String brand) {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        if (brand != null && brand.equalsIgnoreCase("honor") && display.contains("MagicOS")) {
            return display.substring(display.indexOf("MagicOS"));
        }
        return "Android " + Build.VERSION.RELEASE;
    }
}
