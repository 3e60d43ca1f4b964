/*
 * Body encryption of the crypt interceptor: AES-GCM under a session key that refreshKey renews. The
 * encrypted data is the 12-byte IV followed by the ciphertext; a response's data arrives as Base64
 * text.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.secure;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecureAccess {
    private static final int IV_LENGTH = 12;
    private final SecureRandom random = new SecureRandom();
    /**
     * Raw AES-256 key bytes, used by every encrypt until refreshKey replaces them; null if key
     * generation failed, which makes encrypt return null.
     */
    private byte[] sessionKey;

    public SecureAccess() {
        refreshKey();
    }

    /**
     * Synchronized with encrypt, so an encryption never runs while the key is being swapped; each
     * call makes a new random 256-bit key.
     */
    public synchronized void refreshKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            sessionKey = generator.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            sessionKey = null;
        }
    }

    public synchronized EncryptedData encrypt(byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random 12-byte IV for each call, since GCM must not reuse an IV under the
            // same key.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain);
            EncryptedData data = new EncryptedData();
            data.setKey(sessionKey);
            // The layout is the IV, then the ciphertext with its 16-byte tag (128-bit tag size): a
            // 5-byte plaintext gives 12 + 5 + 16 = 33 bytes. setKey receives the session key array
            // itself.
            data.setData(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
            return data;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Not synchronized, and it uses the key carried in the EncryptedData, not sessionKey. The data
     * must be Base64 (NO_WRAP) text bytes; once decoded, the first 12 bytes are the IV and the
     * rest is ciphertext plus tag. Malformed Base64, fewer than 12 bytes or a tag mismatch all
     * yield null.
     */
    public byte[] decrypt(EncryptedData encrypted) {
        try {
            byte[] data = Base64.decode(encrypted.getData(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(encrypted.getKey(), "AES"),
                new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
