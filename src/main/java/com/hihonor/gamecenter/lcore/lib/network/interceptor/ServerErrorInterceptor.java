/*
 * Passes each request straight down the chain and returns the response unchanged. Its only effects
 * are logging before and after the call and an extra debug line when the HTTP status is 599.
 */
package com.hihonor.gamecenter.lcore.lib.network.interceptor;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;


/**
 * 服务端错误处理拦截器
 */
public final class ServerErrorInterceptor implements Interceptor {

    private final String tag;

    public ServerErrorInterceptor() {
        tag = "ServerErrorIntercept";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        GCLog.Companion.i(tag + " request ready");
        Response response = chain.proceed(request);
        GCLog.Companion.i(tag + " response ready");

        int responseCode = response.code();
        // Nothing besides the log line happens for 599, so callers still receive the response as
        // is.
        if (responseCode == 599) {  //服务端返回错误
            GCLog.Companion.d(tag + " response code is 599");
        }
        return response;
    }
}
