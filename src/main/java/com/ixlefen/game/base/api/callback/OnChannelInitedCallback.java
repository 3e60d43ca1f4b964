package com.ixlefen.game.base.api.callback;

/** The channel's init result. */
public interface OnChannelInitedCallback {
    void onSuccess(String message);

    void onError(String error);
}
