// Stand-in for Honor's fold-screen framework API (device service): this device does not fold.
package com.hihonor.android.fsm;

public class HwFoldScreenManagerEx {
    public static int getDisplayMode() {
        return 0;
    }

    public static boolean isFoldable() {
        return false;
    }
}
