package com.ixlefen.game.base.api.callback;

public interface OnChannelLogoutCallback {
    void onComplete(String resp);
}
