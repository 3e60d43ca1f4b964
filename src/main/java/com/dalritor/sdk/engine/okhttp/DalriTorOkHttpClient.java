/*
 * The client that DalriTorHttpClient shares: user-center headers (DalriTorUCInterceptor) and
 * game/pay-center signing (DalriTorUPInterceptor) on every request.
 */
package com.dalritor.sdk.engine.okhttp;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.engine.DalriTorUCInterceptor;
import com.dalritor.sdk.engine.DalriTorUPInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Built once when the class loads and returned as the same instance every time. The connect, read
 * and write timeouts each allow N_HTTP_TIME_OUT seconds.
 */
public class DalriTorOkHttpClient {
    /**
     * Interceptors run in the order they were added, so DalriTorUPInterceptor sees the request
     * after DalriTorUCInterceptor has handled it.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(DalriTorConstant.N_HTTP_TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(new DalriTorUCInterceptor())
            .addInterceptor(new DalriTorUPInterceptor())
            .build();

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
