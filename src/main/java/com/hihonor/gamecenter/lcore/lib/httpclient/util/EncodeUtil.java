/*
 * Base64 (no wrap) text of the encrypted request and response parts. CryptInterceptor uses it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.util;

import android.util.Base64;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
