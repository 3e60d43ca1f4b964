/*
 * Handles the server's answer to a real-name submission sent by RealNameSubmitCallback. Success
 * marks the account as real-named, refreshes system config or the download tip, resets the retry
 * counter and, for minors, starts the remaining-time check before completing. Failure shows the
 * message, reports it and tries again through retryLogin, calling the listener with
 * REAL_NAME_INIT_CANCEL once retries are used up.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.cons.HttpErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.bean.LGetRealNameBean;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.dialog.dialogs.UnionDialogHelper;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RealNameResultCallback implements HostLoginApi.ApiResultCallback<LGetRealNameBean> {
    /**
     * Time the authorize request was sent; used for the init total and the scene load report.
     */
    final long $startTime;
    final Ref.ObjectRef<DialogHelper> $dialogRef;
    final Activity $activity;
    final CompletionCallback $listener;

    RealNameResultCallback(long j, Ref.ObjectRef<DialogHelper> objectRef, Activity activity, CompletionCallback completionCallback) {
        this.$startTime = j;
        this.$dialogRef = objectRef;
        this.$activity = activity;
        this.$listener = completionCallback;
    }

    @Override
    public void onSuccess(LGetRealNameBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        AppPreferences.INSTANCE.setInitSuccessTotalTime(AppPreferences.INSTANCE.getInitSuccessTotalTime() + (System.currentTimeMillis() - this.$startTime));
        this.$dialogRef.element.showResultMessage(this.$activity, "success");
        GCLog.Companion.i("LoginOperationService", "realName onSuccess");
        t.getData();
        AppPreferences.INSTANCE.setCountryChecked(true);
        if (!AppUtils.INSTANCE.isGameAssistantAvailable()) {
            UnionDialogHelper.Companion.getInstance().showWelcomeDialog(this.$activity, AppPreferences.INSTANCE.getHeadPictureURL(), AppPreferences.INSTANCE.getDisplayName());
        }
        // A changed openId means a different account, so settings are fetched again; for the same
        // account a stored exit background image is enough to turn the download tip back on.
        if (!Intrinsics.areEqual(AppPreferences.INSTANCE.getLastOpenId(), AppPreferences.INSTANCE.getOpenId())) {
            LoginOperationService.loadSysConfigStatic(LoginOperationService.INSTANCE);
        } else {
            CharSequence backgroundImage = AppPreferences.INSTANCE.getUserId();
            if (backgroundImage != null && backgroundImage.length() != 0) {
                AppPreferences.INSTANCE.setShowDownloadTip(true);
            }
        }
        LoginOperationService.setLoginTryNum(0);
        // Minors also need their remaining play time, which may start a logout countdown.
        if (!AppPreferences.INSTANCE.isPrivacyUpdated()) {
            LoginOperationService.queryRemainSecondsStatic(LoginOperationService.INSTANCE, this.$activity);
        }
        this.$listener.onComplete();
        EventReporter.INSTANCE.reportErrorMsg(0, null);
        EventReporter.INSTANCE.reportSceneLoad("2", "8", System.currentTimeMillis() - this.$startTime, 0, null);
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.$dialogRef.element.showResultMessage(this.$activity, message);
        GCLog.Companion.i("LoginOperationService", "realName onFail -> " + message);
        EventReporter.INSTANCE.reportApiError(String.valueOf(code), "/game/union/sdk/v1/user/real/authorize");
        // HTTP error codes are only reported as API errors; other codes are also reported with
        // their message.
        if (!HttpErrorCode.INSTANCE.contains(code)) {
            EventReporter.INSTANCE.reportErrorMsg(code, message);
        }
        // retryLogin runs handleAccountState with this server code; the listener hears nothing
        // here while retries remain.
        if (!LoginOperationService.retryLoginStatic(LoginOperationService.INSTANCE, code, this.$activity)) {
            this.$listener.onError(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName fail");
            EventReporter.INSTANCE.reportSceneLoad("2", "8", System.currentTimeMillis() - this.$startTime, ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName fail");
        }
    }
}
