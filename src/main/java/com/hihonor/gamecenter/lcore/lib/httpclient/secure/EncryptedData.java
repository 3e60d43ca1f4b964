/*
 * An encrypted body: the wrapped session key and the data. SecureAccess makes it for
 * CryptInterceptor.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.secure;

public class EncryptedData {
    private byte[] key;
    private byte[] data;

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
