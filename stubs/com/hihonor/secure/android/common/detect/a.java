// Stand-in for the Honor security SDK's device detector (obfuscated class name kept): emulator,
// proxy and root checks made from the device's own properties.
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class a {
    /** Emulator. */
    public static boolean b() throws com.hihonor.secure.android.common.detect.shngc.a {
        return Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.contains("emulator"));
    }

    /** Proxy set for the network. */
    public static boolean a(Context context) throws com.hihonor.secure.android.common.detect.shngc.a {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    /** Rooted: an su binary on the usual paths. */
    public static boolean a() throws com.hihonor.secure.android.common.detect.shngc.a {
        for (String path : new String[] {"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
