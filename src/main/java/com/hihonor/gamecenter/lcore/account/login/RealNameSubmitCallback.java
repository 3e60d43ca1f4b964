/*
 * Receives the outcome of the real-name submit dialog shown by realNameVerify. A cancel clears the
 * stored union token and openId and reports REAL_NAME_INIT_CANCEL; a result has its token
 * RSA-encrypted with the bundled public key and is sent to realNameAuthorize, whose answer goes to
 * RealNameResultCallback.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.SubmitCallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.RsaUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RealNameSubmitCallback implements SubmitCallback {
    final Ref.ObjectRef<DialogHelper> $dialogRef;
    final Activity $activity;
    final CompletionCallback $listener;

    RealNameSubmitCallback(Ref.ObjectRef<DialogHelper> objectRef, Activity activity, CompletionCallback completionCallback) {
        this.$dialogRef = objectRef;
        this.$activity = activity;
        this.$listener = completionCallback;
    }

    @Override
    public void onCancel() {
        AppPreferences.INSTANCE.setUnionToken("");
        AppPreferences.INSTANCE.setOpenId("");
        this.$listener.onError(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName is cancel");
    }

    @Override
    public void onResult(String resultData, String token) {
        // If either value is null nothing is sent and the listener is never called.
        if (token != null && resultData != null) {
            GCLog.Companion.i("LoginOperationService", "realName onResult -> " + resultData);
            String encryptID = RsaUtil.encrypt(token, AppTraces.INSTANCE.getResources().getString(R.string.public_keys));
            // Start of the authorize request, passed on for timing.
            long startTime = System.currentTimeMillis();
            HostLoginApi hostLoginApi = HostLoginApi.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(encryptID, "encryptID");
            hostLoginApi.realNameAuthorize(encryptID, resultData, new RealNameResultCallback(startTime, this.$dialogRef, this.$activity, this.$listener));
        }
    }
}
