/*
 * The channel's pay result. PayControl passes it to IYWChannel.pay.
 */
package com.ixlefen.game.base.api.callback;

public interface OnChannelPayCallback {
    void onSuccess(String msg);

    void onCanceled(String msg);

    void onFailed(String msg);
}
