/*
 * Handles the host login started by loginWithAuthor. Success hides the logging dialog and hands
 * the response to the agreement check through HostLoginPrivacyCallback. Failure retries through
 * handleAccountState with code 7001, which re-runs the silent check while the account is signed
 * in, then falls back to handleLoginError with the server code.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.cons.HttpErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HostLoginCallback implements HostLoginApi.ApiResultCallback<LGetLoginHostBean> {
    final Activity $activity;

    HostLoginCallback(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public void onSuccess(LGetLoginHostBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        DialogHelper.instance.hideDialog(this.$activity);
        AgreementManager.INSTANCE.checkAgree(new HostLoginPrivacyCallback(t, this.$activity));
        GCLog.Companion.i("LoginOperationService", "get account info onSuccess");
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        GCLog.Companion.e("toHostLoginSuccess onFail code ->" + code + ",message ->" + message);
        // The retry always uses 7001 rather than the server code; only the final failure uses
        // code.
        if (!LoginOperationService.retryLoginStatic(LoginOperationService.INSTANCE, 7001, this.$activity)) {
            LoginOperationService.handleLoginErrorStatic(LoginOperationService.INSTANCE, code, this.$activity);
        }
        // Non-HTTP failures on domestic builds are reported as a real-name failure when the stored
        // country is CN or empty; any other stored country skips the report.
        if (!HttpErrorCode.INSTANCE.contains(code) && !AppUtils.INSTANCE.isOverseasBuild()) {
            if (!Intrinsics.areEqual(AppPreferences.INSTANCE.getCountryCode(), "CN")) {
                CharSequence countryCode = AppPreferences.INSTANCE.getCountryCode();
                if (countryCode != null && countryCode.length() != 0) {
                    return;
                }
            }
            EventReporter.INSTANCE.reportRealNameResult(0, code, message);
        }
    }
}
