/*
 * Result of the push registration (DpPushUtil.regis); LoginControl passes one.
 */
package com.ixlefen.game.base.api.push;

public interface DpPushRegisterCallback {
    void onSuccess(String registrationId);

    void onFailure(int code, String message);
}
