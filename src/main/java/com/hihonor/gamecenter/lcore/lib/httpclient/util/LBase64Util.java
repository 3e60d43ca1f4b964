/*
 * URL-safe Base64 (no wrap, no padding), as cookie values carry it. LDeviceInfo uses it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.util;

import android.util.Base64;

public final class LBase64Util {
    private LBase64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
