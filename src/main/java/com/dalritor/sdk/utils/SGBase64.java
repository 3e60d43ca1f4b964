/*
 * Base64 for SGUtils.
 */
package com.dalritor.sdk.utils;

import java.io.IOException;
import java.util.Base64;

public class SGBase64 {
    public static byte[] decode(String s) throws IOException {
        try {
            // Uses the standard alphabet; any other character, line breaks included, raises
            // IllegalArgumentException, rethrown as IOException so callers handle one checked
            // type.
            return Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    public static String encodeBytes(byte[] source) {
        // The output has padding and no line breaks.
        return Base64.getEncoder().encodeToString(source);
    }
}
