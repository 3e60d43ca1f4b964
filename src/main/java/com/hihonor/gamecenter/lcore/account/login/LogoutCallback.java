/*
 * Clears local login data when the host logout request ends, on success and on error alike, so a
 * failed server call still ends the local session.
 */
package com.hihonor.gamecenter.lcore.account.login;

import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostOutBean;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutCallback implements HostLoginApi.ApiResultCallback<LGetLoginHostOutBean> {
    LogoutCallback() {
    }

    @Override
    public void onSuccess(LGetLoginHostOutBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        LoginOperationService.INSTANCE.clearLoginData();
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        LoginOperationService.INSTANCE.clearLoginData();
    }
}
