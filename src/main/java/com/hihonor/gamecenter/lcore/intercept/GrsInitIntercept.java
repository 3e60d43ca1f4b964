/*
 * Prepares GRS synchronously and continues the chain only if preparation returns without throwing.
 * Any throwable is caught, logged and reported through the APICallback with the GRS_INIT_FAILED
 * code and the throwable's message, which may be null.
 */
package com.hihonor.gamecenter.lcore.intercept;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GCJointSdkUtils;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;

import kotlin.jvm.internal.Intrinsics;

/**
 * GRS初始化
 */
public final class GrsInitIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public GrsInitIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "LGRSIntercept intercept");
        // Stays null on success, so exactly one of the two branches below runs; an exception from
        // next.proceed is outside the try and propagates.
        Throwable failure;
        try {
            // 预先初始化grs
            GCJointSdkUtils.INSTANCE.prepare();
            failure = null;
        } catch (Throwable th) {
            failure = th;
        }
        if (failure == null) {
            GCLog.Companion.i("sdkInit", "grs init success");
            if (next != null) {
                next.proceed();
            }
        }
        if (failure != null) {
            GCLog.Companion.i("sdkInit", "grs init failure -> " + failure.getMessage());
            this.callback.onFailure(ErrorCode.GRS_INIT_FAILED.getCode(), failure.getMessage());
        }
    }
}
