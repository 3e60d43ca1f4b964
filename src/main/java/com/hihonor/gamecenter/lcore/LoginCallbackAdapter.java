/*
 * Turns AccountModule's ResultCallback into the game's APICallback for login. onError becomes
 * onFailure with the same code and message, and onSuccess passes the signed string from
 * checkTokenValidity through unchanged.
 */
package com.hihonor.gamecenter.lcore;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCallbackAdapter implements ResultCallback {
    final APICallback callback;

    LoginCallbackAdapter(APICallback aPICallback) {
        this.callback = aPICallback;
    }

    @Override
    public void onError(int code, String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        this.callback.onFailure(code, str);
    }

    /**
     * Only onError and onSuccess reach callback; this call and onStateChanged end here.
     */
    @Override
    public void onFailure(int code, String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
    }

    @Override
    public void onStateChanged(boolean z) {
    }

    @Override
    public void onSuccess(String str) {
        Intrinsics.checkParameterIsNotNull(str, "message");
        this.callback.onSuccess(str);
    }
}
