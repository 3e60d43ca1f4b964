/*
 * Interactive sign-in for an account that is not signed in: runs the authorization screen
 * (LAuthorizeActivity), stores the encrypted open id and logs in to the host with the
 * authorization code, whose result reaches the login listener; a failed authorization reports
 * SIGN_IN_AUTH to the given listener.
 */
package com.hihonor.gamecenter.lcore.account.activity;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.login.LoginOperationService;
import com.hihonor.gamecenter.lcore.lib.activity.LAuthorizeActivity;
import com.hihonor.gamecenter.lcore.lib.callback.StringResultCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

public final class LAuthorizeLoginActivity {

    private LAuthorizeLoginActivity() {
    }

    public static void start(final Activity activity, final String appId, final ResultCallback listener) {
        LAuthorizeActivity.launcher.start(activity, appId, new StringResultCallback() {
            @Override
            public void onSuccess(String openId, String authorizationCode) {
                AppPreferences.INSTANCE.setOpenId(AesGcmCipher.instance.encrypt(openId));
                LoginOperationService.loginWithAuthorStatic(LoginOperationService.INSTANCE, appId, authorizationCode, activity);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(ErrorCode.SIGN_IN_AUTH.getCode(), "Authorization failed");
            }
        });
    }
}
