package com.dalritor.sdk.utils;

/**
 * The update check's state, and whether a login asked for while it ran waits for its end. Until a
 * check runs (a first start runs none) nothing holds back a login.
 */
public class UpdateUtils {
    public static boolean advanceRequestLogin = false;
    public static UpdateRequestState requestState = UpdateRequestState.UNWANTED;
}
