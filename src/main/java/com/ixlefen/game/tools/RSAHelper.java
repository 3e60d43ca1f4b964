/*
 * RSA wrapping of union request bodies. The cipher lives in a native library keyed by the game id,
 * which this build does not ship, so encryption is off and bodies go out as plain JSON. YWGameTools
 * calls it.
 */
package com.ixlefen.game.tools;

public class RSAHelper {
    public static boolean isEncrypt = false;

    private RSAHelper() {
    }

    public static native String getRsaEncryptNative(String json, String gameId);
}
