/*
 * Callback contract reporting success with a message, failure or error with a code, and
 * loading-state changes.
 */
package com.hihonor.gamecenter.lcore.account.callback;

public interface ResultCallback {

    /**
     *
     * @param message 消息
     */
    void onSuccess(String message);
    void onFailure(int code, String message);
    void onError(int code, String message);
    void onStateChanged(boolean isLoading);
}
