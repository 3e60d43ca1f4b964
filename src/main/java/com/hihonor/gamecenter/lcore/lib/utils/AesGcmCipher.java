/*
 * Encrypts and decrypts UTF-8 strings with AES in GCM mode and returns the result as Base64 text.
 * The public encrypt and decrypt resolve a key alias from a string resource and always pass
 * saveToKeystore=false, so the key is the alias's own UTF-8 bytes rather than an Android Keystore
 * entry. encryptData stores the random IV ahead of the ciphertext, and decryptData reads the same
 * layout back. Both paths catch every exception, log it, and return an empty string.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AesGcmCipher {
    public static final AesGcmCipher instance = new AesGcmCipher();
    private AesGcmCipher() {
        super();
    }
    
    /**
     * Resolves the string resource named "gamecenter_sdk" through AppUtils and reads its value.
     * That value is either the keystore alias or, on the path the public methods use, the raw AES
     * key material.
     */
    private final String getKeyAlias() {
        String keyAlias = AppTraces.INSTANCE.getResources().getString(AppUtils.INSTANCE.getStringResId(AppTraces.INSTANCE.getApplication(), "gamecenter_sdk"));
        Intrinsics.checkNotNullExpressionValue((Object)keyAlias, "AppTraces.resources.getS\u2026cation,\"gamecenter_sdk\"))");
        return keyAlias;
    }
    
    private final String encryptData(String data, String keyAlias, boolean saveToKeystore) {
        try {
            // Calling init without parameters lets the provider choose a fresh random IV on each
            // call, so equal plaintexts encrypt differently; the IV must therefore travel with the
            // output.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(keyAlias, saveToKeystore));
            byte[] iv = cipher.getIV();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = data.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue((Object)bytes, "this as java.lang.String).getBytes(charset)");
            // GCM appends a 128-bit authentication tag by default. For example, a 12-byte IV and a
            // 5-byte plaintext give 21 encrypted bytes and a buffer of 4+12+21=37 bytes.
            byte[] encrypted = cipher.doFinal(bytes);
            // layout: IV length (int), IV, cipher text
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + 4 + encrypted.length);
            // ByteBuffer writes the int big-endian by default, and decryptData's getInt reads it
            // in the same order.
            buffer.putInt(iv.length);
            buffer.put(iv);
            buffer.put(encrypted);
            byte[] array = buffer.array();
            Intrinsics.checkNotNullExpressionValue((Object)array, "buffer.array()");
            return toBase64(array);
        } catch (Exception e) {
            GCLog.Companion.e("encrypt Exception: " + e.getMessage());
            return "";
        }
    }
    
    /**
     * Base64.DEFAULT wraps the output every 76 characters and adds a trailing newline;
     * fromBase64's DEFAULT decoding accepts that form.
     */
    private final String toBase64(byte[] data) {
        String str = Base64.encodeToString(data, 0);
        Intrinsics.checkNotNullExpressionValue((Object)str, "encodeToString(data, Base64.DEFAULT)");
        return str;
    }
    
    /**
     * Returns either a raw-bytes key or an Android Keystore key under keyAlias, creating the
     * keystore key on first use.
     */
    private final SecretKey getSecretKey(String keyAlias, boolean saveToKeystore) throws IOException,
            InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        // AES accepts only 16, 24 or 32 key bytes. With any other alias length, Cipher.init
        // throws, and the caller's catch turns that into an empty result.
        if (!saveToKeystore) {
            Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue((Object)charset, "UTF_8");
            byte[] bytes = (byte[])keyAlias.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue((Object)bytes, "this as java.lang.String).getBytes(charset)");
            return (SecretKey)new SecretKeySpec(bytes, "AES");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore needs load(null) before lookup; no stream or password is involved.
        keyStore.load(null);
        Key key = keyStore.getKey(keyAlias, null);
        SecretKey secretKey = (SecretKey)key;
        // A missing alias leads to generating a key. AndroidKeyStore persists it under keyAlias,
        // so later calls find it instead of creating a new one.
        if (secretKey == null) {
            // 生成密钥
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenParameterSpec keyParameterSpec = new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
            keyGenerator.init(keyParameterSpec);
            secretKey = keyGenerator.generateKey();
            Intrinsics.checkNotNullExpressionValue((Object)secretKey, "{\n                // \u751f\u6210\u5bc6\u2026nerateKey()\n            }");
        }
        return secretKey;
    }
    
    /**
     * Splits the decoded bytes into the IV-length prefix, the IV and the ciphertext-plus-tag, then
     * decrypts with the matching key.
     */
    private final String decryptData(String data, String keyAlias, boolean saveToKeystore) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = getSecretKey(keyAlias, saveToKeystore);
            ByteBuffer buffer = ByteBuffer.wrap(fromBase64(data));
            // A negative length prefix throws NegativeArraySizeException, and one larger than the
            // remaining bytes throws BufferUnderflowException; both end in the catch below.
            byte[] iv = new byte[buffer.getInt()];
            buffer.get(iv);
            byte[] encrypted = new byte[buffer.remaining()];
            buffer.get(encrypted);
            // The 128-bit tag length matches the default that encryptData's cipher used.
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, (Key)key, (AlgorithmParameterSpec)parameterSpec);
            // doFinal checks the tag. Altered data or the wrong key throws AEADBadTagException
            // instead of returning garbage.
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, Charsets.UTF_8);
        } catch (Exception e) {
            GCLog.Companion.e("decrypt Exception: " + e.getMessage());
            return "";
        }
    }
    
    private final byte[] fromBase64(String base64) {
        byte[] bArr = Base64.decode(base64, 0);
        Intrinsics.checkNotNullExpressionValue((Object)bArr, "decode(base64, Base64.DEFAULT)");
        return bArr;
    }
    
    public final String encrypt(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return encryptData(data, getKeyAlias(), false);
    }
    
    public final String decrypt(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return decryptData(data, getKeyAlias(), false);
    }
}
