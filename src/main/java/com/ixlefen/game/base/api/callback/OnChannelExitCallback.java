package com.ixlefen.game.base.api.callback;

public interface OnChannelExitCallback {
    void onComplete(String resp);
}
