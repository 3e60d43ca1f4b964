/*
 * Runs the SDK start-up steps in a fixed order as an interceptor chain, built by a lazily created
 * shared initializer. Each startInit call builds a fresh chain in this order: init params, the
 * GrsInit step, a protocol step chosen by build type, system config, CP update, country check,
 * login, and completion. Every step receives the same callback, and InterceptorChain receives it
 * again when the chain starts, so the chain decides how control moves from one step to the next.
 */
package com.hihonor.gamecenter.lcore.sdk;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.intercept.CnProtocolIntercept;
import com.hihonor.gamecenter.lcore.sdk.intercept.CompleteIntercept;
import com.hihonor.gamecenter.lcore.sdk.intercept.CountryCheckIntercept;
import com.hihonor.gamecenter.lcore.intercept.CpUpdateIntercept;
import com.hihonor.gamecenter.lcore.intercept.GrsInitIntercept;
import com.hihonor.gamecenter.lcore.sdk.intercept.InitParamIntercept;
import com.hihonor.gamecenter.lcore.intercept.LoginIntercept;
import com.hihonor.gamecenter.lcore.sdk.intercept.OverseasProtocolIntercept;
import com.hihonor.gamecenter.lcore.sdk.intercept.SysConfigIntercept;
import com.hihonor.gamecenter.lcore.interceptor.InterceptorChain;

/**
 * 初始化总控,负责串联所有的初始化步骤。
 */
public final class SdkInitializer {

    private static SdkInitializer instance;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * The first null check avoids taking the lock once the instance exists. The second check,
         * inside the lock, stops two threads that both saw null from each creating an instance.
         */
        public final SdkInitializer getInstance() {
            SdkInitializer current = instance;
            if (current == null) {
                synchronized (SdkInitializer.class) {
                    current = instance;
                    if (current == null) {
                        instance = new SdkInitializer();
                        current = instance;
                    }
                }
            }
            return current;
        }
    }

    /**
     * 开始初始化
     *
     * @param apiCallback 由apiCallback来回调
     */
    public final void startInit(APICallback apiCallback) {
        GCLog.Companion.i("sdkInit", "startInitChain");
        // A new builder and new interceptors are made on every call, so calling startInit again
        // runs the whole sequence from the first step.
        InterceptorChain.Builder builder = new InterceptorChain.Builder();
        builder
            .addInterceptor(new InitParamIntercept(apiCallback))
            .addInterceptor(new GrsInitIntercept(apiCallback))
            .addInterceptor(
                AppUtils.INSTANCE.isOverseasBuild() ? new OverseasProtocolIntercept(apiCallback)
                : new CnProtocolIntercept(apiCallback)
            )
            .addInterceptor(new SysConfigIntercept(apiCallback))
            .addInterceptor(new CpUpdateIntercept(apiCallback))
            .addInterceptor(new CountryCheckIntercept(apiCallback))
            .addInterceptor(new LoginIntercept(apiCallback))
            .addInterceptor(new CompleteIntercept(apiCallback))
            .build()
            .start(apiCallback);
    }
}
