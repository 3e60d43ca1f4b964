/*
 * Tries a call once more when it fails to connect (a DNS or network error). ApiClient adds it.
 */
package com.hihonor.gamecenter.lcore.lib.shn107.sgc2;

import android.content.Context;

import com.hihonor.gamecenter.lcore.lib.httpclient.config.ClientConfig;
import com.hihonor.gamecenter.lcore.lib.httpclient.dns.DnsConfig;
import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private final String baseUrl;

    public RetryInterceptor(Context context, String baseUrl, DnsConfig dnsConfig, ClientConfig clientConfig) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Any IOException from the first attempt, not only a connect failure, leads to exactly one
        // more attempt. An IOException from the second attempt propagates to the caller.
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            LogUtil.info("retry call to " + baseUrl + " after " + e);
            // Sends chain.request() again, the same request as the first try, so one call can
            // reach the server twice.
            return chain.proceed(chain.request());
        }
    }
}
