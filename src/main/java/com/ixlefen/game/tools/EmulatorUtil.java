/*
 * Whether the device is an emulator, by its build fingerprint and hardware; YWUnionSDK logs it.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.os.Build;

public class EmulatorUtil {
    private EmulatorUtil() {
    }

    /** True when the build fingerprint or hardware names an emulator. */
    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Emulator")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
