/*
 * Settings of one HTTP client, shared with its interceptors. ApiClient builds them.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.config;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Plain mutable holder with no defaults: timeout starts at 0 and every reference field at null
 * until its setter runs, so readers must cope with unset values.
 */
public class ClientConfig {
    private Context context;
    private long timeout;
    private String protocolName;
    private HttpLoggingInterceptor.Level bodyLevel;
    private String baseUrl;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public void setBodyLevel(HttpLoggingInterceptor.Level bodyLevel) {
        this.bodyLevel = bodyLevel;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Stored exactly as given; no normalization such as adding a trailing slash happens here, and
     * getBaseUrl returns the same string.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
