/*
 * The channel's login result; onLogReport hands a login log that ends the login as failed.
 * LoginControl passes it to IYWChannel.login.
 */
package com.ixlefen.game.base.api.callback;

public interface OnChannelLoginCallback {
    void onSuccess(String loginData);

    void onFailed(int errorCode, String error);

    void onLogReport(String json);
}
