package com.ixlefen.game.base.api.callback;

/** The channel's pay result. */
public interface OnChannelPayCallback {
    void onSuccess(String msg);

    void onCanceled(String msg);

    void onFailed(String msg);
}
