/*
 * Handles the host login that startLogin sends for a signed-in account. Success reports the load
 * time including the stored plugin login time and passes the response to the agreement check
 * through HostLoginSuccessCallback. Failure retries through handleAccountState with the server
 * code and, once retries run out, ends in handleLoginError.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.cons.HttpErrorCode;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class HostLoginRetryCallback implements HostLoginApi.ApiResultCallback<LGetLoginHostBean> {
    final long $startTime;
    final ResultCallback $callback;
    final Activity $activity;

    HostLoginRetryCallback(long j, ResultCallback resultCallback, Activity activity) {
        this.$startTime = j;
        this.$callback = resultCallback;
        this.$activity = activity;
    }

    @Override
    public void onSuccess(LGetLoginHostBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        EventReporter.INSTANCE.reportSceneLoad("1", "14", AppPreferences.INSTANCE.getPluginLoginTotalTime() + (System.currentTimeMillis() - this.$startTime), 0, null);
        AgreementManager.INSTANCE.checkAgree(new HostLoginSuccessCallback(this.$startTime, t, this.$callback, this.$activity));
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Unlike HostLoginCallback the retry passes the server code itself, so only 7001 to 7003
        // lead to a new silent check; for other codes handleAccountState reports the failure to
        // the listener at once while the attempt still counts as a retry.
        if (!LoginOperationService.retryLoginStatic(LoginOperationService.INSTANCE, code, this.$activity)) {
            LoginOperationService.handleLoginErrorStatic(LoginOperationService.INSTANCE, code, this.$activity);
        }
        // Same real-name failure report rule as HostLoginCallback: domestic builds, non-HTTP
        // codes, stored country CN or empty.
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
