/*
 * Encrypts and decrypts strings with AES in CBC mode, using the seed's bytes directly as the key
 * and carrying the IV inside the Base64 text. Encryption zero-pads the input to a whole block,
 * lets the cipher pick a random IV and prepends it to the ciphertext. Decryption takes the first
 * block as the IV and deciphers the rest. Empty input is returned unchanged, and any failure
 * yields null.
 */
package com.dalritor.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SGAESUtils {

    private static final String AES = "AES";
    private static final String CBC_NO_PADDING = "AES/CBC/NoPadding";

    public static String decrypt(String seed, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            byte[] rawKey;
            rawKey = decrypt(seed, Base64.decode(encrypted, Base64.DEFAULT));
            String result = new String(rawKey);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] decrypt(String seed, byte[] encrypted) throws Exception {
        byte[] rawKey = seed.getBytes();
        // SecretKeySpec takes any length, but cipher init fails unless the seed has 16, 24 or 32
        // bytes; that failure surfaces as null from the public methods.
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AES);
        Cipher cipher;
        cipher = Cipher.getInstance(CBC_NO_PADDING);
        // The first getBlockSize() bytes (16 for AES) are the IV written by encrypt, and the
        // ciphertext is everything after them, so input shorter than one block fails.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(encrypted, 0, cipher.getBlockSize()));
        byte[] decrypted = cipher.doFinal(encrypted, cipher.getBlockSize(), encrypted.length - cipher.getBlockSize());
        return decrypted;
    }

    public static String encrypt(String seed, String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            return cleartext;
        }
        try {
            byte[] result;
            result = encrypt(seed, cleartext.getBytes());
            String encrypted = Base64.encodeToString(result, Base64.DEFAULT);
            return encrypted;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] encrypt(String seed, byte[] cleartext) throws Exception {
        byte[] rawKey = seed.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, AES);
        Cipher cipher;
        cipher = Cipher.getInstance(CBC_NO_PADDING);
        // No IV is passed, so the cipher generates a random one, which getIV reads back after
        // doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new SecureRandom());

        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = cleartext;
        int plaintextLength = dataBytes.length;

        // NoPadding needs a multiple of 16 bytes, so the length is rounded up. For example, 20
        // bytes becomes 20 + (16 - 4) = 32, and the trailing bytes of the new array stay zero.
        if (plaintextLength % blockSize != 0) {
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] plaintext = new byte[plaintextLength];
        System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

        byte[] encrypted = cipher.doFinal(plaintext);
        byte[] iv = cipher.getIV();
        // The output is the IV followed by the ciphertext, for example 16 + 32 = 48 bytes for a
        // 20-byte input, which is the layout decrypt splits apart.
        byte[] encryptedParam = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, encryptedParam, 0, iv.length);
        System.arraycopy(encrypted, 0, encryptedParam, iv.length, encrypted.length);
        return encryptedParam;

    }
}
