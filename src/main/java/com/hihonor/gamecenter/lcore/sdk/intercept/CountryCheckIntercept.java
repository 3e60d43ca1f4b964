/*
 * Country check of SdkInitializer's init chain: when service stopped in the issue country, init
 * goes no further.
 */
package com.hihonor.gamecenter.lcore.sdk.intercept;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Decides from the GRS issue country alone, which is read again on each intercept call rather than
 * cached.
 */
public final class CountryCheckIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public CountryCheckIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "CountryCheckIntercept intercept");
        // The country code goes to isStopService as returned, even if null or empty; how such
        // values are judged is up to that method.
        String countryCode = GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
        if (GCJointServiceHelper.INSTANCE.isStopService(countryCode)) {
            // A stopped service fails init with SDK_STATE_NO_SUPPORT's code and message, and next
            // is not called.
            this.callback.onFailure(ErrorCode.SDK_STATE_NO_SUPPORT.getCode(), ErrorCode.SDK_STATE_NO_SUPPORT.getMessage());
        } else if (next != null) {
            // Otherwise the chain continues; a null next ends it quietly, with no success callback
            // from this step.
            next.proceed();
        }
    }
}
