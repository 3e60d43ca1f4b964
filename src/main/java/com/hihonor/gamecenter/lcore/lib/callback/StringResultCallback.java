/*
 * Callback delivering two strings on success, or an error code and message.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface StringResultCallback {
    void onSuccess(String audioPath, String context);
    void onError(int code, String higgsResultErrMsg);
}
