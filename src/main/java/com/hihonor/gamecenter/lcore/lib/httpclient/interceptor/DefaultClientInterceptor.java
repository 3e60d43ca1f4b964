/*
 * Asks for JSON answers on every call of a default client. ApiClient adds it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DefaultClientInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
