/*
 * Result of a union request: the answer's data, or a code and message. The control classes and
 * YWRewardRequest pass one to the networks.
 */
package com.ixlefen.game.base.api.net;

public interface NetResponseCallback {
    void onSuccess(String data);

    void onFailed(int code, String message);
}
