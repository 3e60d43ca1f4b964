/*
 * Computes HMAC-SHA1 or HMAC-SHA256 over UTF-8 text with a UTF-8 key and returns the digest as
 * lowercase hex. If the provider rejects the algorithm or the key, it returns an empty string
 * instead.
 */
package com.dalritor.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DalriTorEncryptUtils {

    private static final String TYPE_HMACSHA1 = "HmacSHA1";
    private static final String TYPE_HMACSHA256 = "HmacSHA256";

    /**
     * Emits two hex digits per byte: & 255 turns byte -1 into 255, giving ff, while 0x0a gives a,
     * which is padded to 0a. A null array yields an empty string.
     */
    private static String byteArrayToHexString(byte[] byteArray) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; byteArray != null && i < byteArray.length; ++i) {
            int b = byteArray[i] & 255;
            String tmp = Integer.toHexString(b);
            if (tmp.length() == 1) {
                builder.append('0');
            }
            builder.append(tmp);
        }
        return builder.toString().toLowerCase();
    }

    public static String encryptHmacSHA1(String key, String data) {
        try {
            Mac mac = Mac.getInstance(TYPE_HMACSHA1);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm());
            mac.init(secretKeySpec);
            // SHA1 output is 20 bytes, so the result has 40 hex characters; the SHA256 variant
            // below gives 64.
            return byteArrayToHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptHmacSHA256(String key, String data) {
        try {
            Mac mac = Mac.getInstance(TYPE_HMACSHA256);
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    key.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm());
            mac.init(secretKeySpec);
            return byteArrayToHexString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }
}
