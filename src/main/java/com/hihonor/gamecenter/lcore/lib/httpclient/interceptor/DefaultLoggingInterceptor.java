/*
 * Logs each call's URL and answer code, and the answer body at body level. ApiClient adds it; the
 * client and engine logging interceptors build on it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultLoggingInterceptor implements Interceptor {
    private final boolean bodyLevel;

    public DefaultLoggingInterceptor(boolean bodyLevel) {
        this.bodyLevel = bodyLevel;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtil.info(request.method() + " " + request.url() + " -> " + response.code());
        if (bodyLevel && response.body() != null) {
            LogUtil.info(response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
