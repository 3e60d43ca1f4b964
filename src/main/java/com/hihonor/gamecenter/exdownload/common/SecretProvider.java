/*
 * The hand secret the download service checks: SHA-256 of the salt and the caller's package, in
 * hex. ExDownloadClient sends it.
 */
package com.hihonor.gamecenter.exdownload.common;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecretProvider {
    public static final SecretProvider INSTANCE = new SecretProvider();

    private SecretProvider() {
    }

    public String generateSecret(String salt, Application application) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
            .digest((salt + application.getPackageName()).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
