/*
 * Logging of the engine mode; logs only while enabled. ApiClient adds it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import com.hihonor.gamecenter.lcore.lib.httpclient.config.CallDispatcher;

import java.io.IOException;

import okhttp3.Response;

public class EngineLoggingInterceptor extends DefaultLoggingInterceptor {
    private final CallDispatcher dispatcher;
    private final boolean enabled;

    /**
     * bodyLevel only matters while enabled is true, because only the base interceptor reads it.
     */
    public EngineLoggingInterceptor(CallDispatcher dispatcher, boolean enabled, boolean bodyLevel) {
        super(bodyLevel);
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When enabled, the base class logs the URL, the code and, at body level, the body; when
        // disabled, the request passes on unchanged and nothing is logged.
        return enabled ? super.intercept(chain) : chain.proceed(chain.request());
    }
}
