package com.ixlefen.game.base.api.callback;

/** The channel's login result; onLogReport hands a login log that ends the login as failed. */
public interface OnChannelLoginCallback {
    void onSuccess(String loginData);

    void onFailed(int errorCode, String error);

    void onLogReport(String json);
}
