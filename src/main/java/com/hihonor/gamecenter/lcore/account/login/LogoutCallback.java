/*
 * Clears local login data when the host logout request ends, on success and on error alike, so a
 * failed server call still ends the local session; the caller's listener hears the outcome.
 */
package com.hihonor.gamecenter.lcore.account.login;

import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostOutBean;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutCallback implements HostLoginApi.ApiResultCallback<LGetLoginHostOutBean> {
    final ResultCallback $listener;

    LogoutCallback(ResultCallback resultCallback) {
        this.$listener = resultCallback;
    }

    @Override
    public void onSuccess(LGetLoginHostOutBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        LoginOperationService.INSTANCE.clearLoginData();
        this.$listener.onSuccess("");
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        LoginOperationService.INSTANCE.clearLoginData();
        this.$listener.onError(code, message);
    }
}
