/*
 * Real-name step of SdkInitializer's init chain: an account that must be real-name checked after
 * login completes it here.
 */
package com.hihonor.gamecenter.lcore.sdk.intercept;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.AccountModule;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * One step of the init chain: on success it passes control to next, and on error it ends the chain
 * by reporting to the init callback.
 */
public final class CompleteIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    /**
     * The callback must not be null, because the Kotlin null check throws otherwise; it receives
     * only the failures of this step.
     */
    public CompleteIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(final Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "CompleteIntercept intercept");
        // Requires a foreground activity: checkNotNull throws if none is in front when the chain
        // reaches this step.
        Activity activity = AppTraces.INSTANCE.getForegroundActivity();
        Intrinsics.checkNotNull(activity);
        AccountModule.INSTANCE.checkRemainAuInfo(activity, new CompletionCallback() {
            @Override
            public void onComplete() {
                // A null next means this is the last step, so completion then ends without calling
                // the callback.
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onError(int code, String message) {
                // The account check's code and message go to the init callback unchanged, and next
                // is not called, so later steps do not run.
                callback.onFailure(code, message);
            }
        });
    }
}
