/*
 * Loads the native library DalriTor when the class is first used and exposes the base URLs
 * returned by its native methods through plain Java getters.
 */
package com.dalritor.sdk.utils;

/**
 * so库与Java端的交互调用
 */
public class DalriTorNativeMethod {
    static {
        System.loadLibrary("DalriTor");
    }
    public static native String setPayBaseUrl();
    public static native String setUserBaseUrl();
    public static native String setContext(Object obj);

    public static String getPayBaseUrl() {

        return setPayBaseUrl();
    }

    public static String getUserBaseUrl() {

        return setUserBaseUrl();
    }
}
