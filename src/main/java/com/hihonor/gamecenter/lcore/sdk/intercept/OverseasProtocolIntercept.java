/*
 * Overseas privacy agreement step of SdkInitializer's init chain: agree to the privacy agreement,
 * query the udid's signing.
 */
package com.hihonor.gamecenter.lcore.sdk.intercept;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.AccountModule;
import com.hihonor.gamecenter.lcore.account.listener.SessionListener;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementListener;

import kotlin.jvm.internal.Intrinsics;

public final class OverseasProtocolIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public OverseasProtocolIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * All three ways this step can fail land here, with the same PROTOCOL_INIT_FAILED code and
     * message, and next is never called after it.
     */
    private void refuse() {
        this.callback.onFailure(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), ErrorCode.PROTOCOL_INIT_FAILED.getMessage());
    }

    @Override
    public void intercept(final Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "OverseasProtocolIntercept intercept");
        // Both checks need an activity; Kotlin's checkNotNull throws if no activity is in the
        // foreground, before any check starts.
        final Activity activity = AppTraces.INSTANCE.getForegroundActivity();
        Intrinsics.checkNotNull(activity);
        // The two checks run in order: the openId sign query starts only from the privacy check's
        // onStart, and only its onAgreed lets the chain go on.
        AccountModule.INSTANCE.checkPrivacyAgreement(activity, new SessionListener() {
            @Override
            public void onStart() {
                AccountModule.INSTANCE.queryOpenIdSign(activity, new AgreementListener() {
                    @Override
                    public void onAgreed() {
                        if (next != null) {
                            next.proceed();
                        }
                    }

                    @Override
                    public void onRefused() {
                        // A refusal and an error are treated alike; neither is retried.
                        refuse();
                    }

                    @Override
                    public void onError() {
                        refuse();
                    }
                });
            }

            @Override
            public void onStop() {
                // If the privacy check stops instead of starting, the sign query is never made and
                // init fails.
                refuse();
            }
        });
    }
}
