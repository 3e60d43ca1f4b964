/*
 * The channel's init result. InitControl passes it to IYWChannel.init.
 */
package com.ixlefen.game.base.api.callback;

public interface OnChannelInitedCallback {
    void onSuccess(String message);

    void onError(String error);
}
