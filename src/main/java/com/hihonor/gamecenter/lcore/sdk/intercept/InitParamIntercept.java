/*
 * Init parameters of SdkInitializer's init chain: the log switch, and appId must not be empty.
 */
package com.hihonor.gamecenter.lcore.sdk.intercept;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.initparams.InitParams;
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs as one step of an interceptor chain: it reads the stored init parameters and either passes
 * control on through next or ends init with a failure on the callback.
 */
public final class InitParamIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public InitParamIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "InitParamIntercept intercept");
        InitParams params = InitParamsHolder.instance.getInitParams();
        // Logging is switched on or off before the appId check, so the setting takes effect even
        // when this step fails.
        GCLog.Companion.enable(params.isEnableLog());
        // A null or empty appId fails with the SIGN_IN_AUTH code and never calls next, so no later
        // step runs.
        if (TextUtils.isEmpty(params.getAppId())) {
            this.callback.onFailure(ErrorCode.SIGN_IN_AUTH.getCode(), "appid empty");
        } else if (next != null) {
            next.proceed();
        }
    }
}
