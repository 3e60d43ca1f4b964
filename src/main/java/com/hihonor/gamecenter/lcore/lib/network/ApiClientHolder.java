/*
 * The one HTTP client of the SDK, on the game center URL, built on first use. AccountApi, GameApi
 * and ApiRequestHelper send through it.
 */
package com.hihonor.gamecenter.lcore.lib.network;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.lcore.lib.httpclient.ApiClient;
import com.hihonor.gamecenter.lcore.lib.network.interceptor.RequestHeaderInterceptor;
import com.hihonor.gamecenter.lcore.lib.network.interceptor.ServerErrorInterceptor;
import com.hihonor.gamecenter.lcore.lib.utils.UrlConfig;

public final class ApiClientHolder {
    public static final ApiClientHolder INSTANCE = new ApiClientHolder();
    private ApiClient client;

    private ApiClientHolder() {
    }

    public synchronized ApiClient getInstance() {
        if (client == null) {
            client = new ApiClient.Builder(AppTraces.application)
                .setBaseUrl(UrlConfig.Companion.getGcUrl())
                .addInterceptor(new RequestHeaderInterceptor())
                .addInterceptor(new ServerErrorInterceptor())
                .build();
        }
        return client;
    }
}
