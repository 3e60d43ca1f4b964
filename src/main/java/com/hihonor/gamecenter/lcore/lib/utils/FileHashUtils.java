/*
 * Checks a downloaded file against its expected digest (hex, case ignored); lcore's plugin
 * installer verifies the plugin with it. Added with lcore (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHashUtils {
    private FileHashUtils() {
    }

    public static boolean verify(HashAlgorithm algorithm, String expected, File file) throws IOException {
        if (expected == null || !file.isFile()) {
            return false;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(expected);
    }
}
