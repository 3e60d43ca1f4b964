/*
 * Holds process-wide flags as static state shared through the singleton. flag starts false and
 * enabled starts true; setLabel overwrites label with any string it is given.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

public final class AppFlags {
    public static final AppFlags INSTANCE = new AppFlags();
    private static boolean enabled = true;
    private static boolean flag = false;
    private static String label = "";

    private AppFlags() {
    }

    public final void setLabel(String str) {
        label = str;
    }

    public final boolean isFlag() {
        return flag;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
