/*
 * Callback that either completes without a payload or reports an error code and message.
 */
package com.hihonor.gamecenter.lcore.account.callback;

public interface CompletionCallback {
    void onComplete();
    void onError(int code, String message);
}
