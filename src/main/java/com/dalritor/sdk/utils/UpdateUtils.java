/*
 * The update check's state (no check asked for yet: nothing to wait for), and whether a login asked
 * for while the check ran waits for its end. SGFrameCore and SGGameProxyCommon set and read it.
 */
package com.dalritor.sdk.utils;

public class UpdateUtils {
    public static boolean advanceRequestLogin = false;
    public static UpdateRequestState requestState = UpdateRequestState.UNWANTED;
}
