/*
 * Callback reporting an action's result: success with no data, or an error code and message.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface ActionCallback {
    void onSuccess();
    void onError(int code, String message);
}
