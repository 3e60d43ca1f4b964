package com.hihonor.gamecenter.lcore.lib.httpclient;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.httpclient.config.CallDispatcher;
import com.hihonor.gamecenter.lcore.lib.httpclient.config.ClientConfig;
import com.hihonor.gamecenter.lcore.lib.httpclient.config.ClientEventListener;
import com.hihonor.gamecenter.lcore.lib.httpclient.dns.DnsConfig;
import com.hihonor.gamecenter.lcore.lib.httpclient.engine.EngineDispatcher;
import com.hihonor.gamecenter.lcore.lib.httpclient.interceptor.ClientLoggingInterceptor;
import com.hihonor.gamecenter.lcore.lib.httpclient.interceptor.DefaultClientInterceptor;
import com.hihonor.gamecenter.lcore.lib.httpclient.interceptor.DefaultLoggingInterceptor;
import com.hihonor.gamecenter.lcore.lib.httpclient.interceptor.EngineLoggingInterceptor;
import com.hihonor.gamecenter.lcore.lib.shn107.sgc2.RetryInterceptor;
import com.hihonor.gamecenter.lcore.lib.httpclient.util.HttpInitializer;
import com.hihonor.sgc2.s49gmc.s49gmc.w;
import com.hihonor.sgc2.s49gmc.s49gmc.z;
import com.hihonor.sgc2.shngc.c;
import com.hihonor.sgc2.shngc.f;
import com.hihonor.sgc2.shngc.s;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * ApiClient负责创建和持有网络请求客户端，并提供获取客户端的方法。
 */
public final class ApiClient {

    private final Context context;

    private final ClientConfig clientConfig;

    private s httpClient;

    private final DnsConfig dnsConfig;

    private final boolean retryEnabled;

    private final int mode;

    private final List<w> interceptors;

    private final List<f.a> networkInterceptors;

    private final List<c.a> eventListeners;

    private final HostnameVerifier hostnameVerifier;

    private final SSLSocketFactory sslSocketFactory;

    // 信任管理器
    private final X509TrustManager trustManager;

    // 记录body的级别
    private final com.hihonor.sgc2.s49gmc.s49gmc.shngc.a.a_2 bodyLevel;

    /**
     * ApiClient构造方法
     *
     * @param builder 构建参数
     */
    private ApiClient(Builder builder) {
        this.context = builder.context.getApplicationContext();

        this.clientConfig = new ClientConfig();
        this.retryEnabled = builder.retryEnabled;
        this.mode = builder.mode;
        clientConfig.setContext(context);
        clientConfig.setTimeout(builder.timeoutSeconds);
        clientConfig.setProtocolName(builder.protocolName);
        clientConfig.setBodyLevel(builder.bodyLevel);

        this.interceptors = builder.interceptors;
        this.networkInterceptors = builder.networkInterceptors;
        this.eventListeners = builder.eventListeners;

        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;

        this.bodyLevel = builder.bodyLevel;
        this.dnsConfig = builder.dnsConfig;

        HttpInitializer.init(builder.context);

        z client = buildClient(builder);

        s.a httpBuilder = new s.a();

        // 未设置base url时使用默认地址
        String baseUrl = TextUtils.isEmpty(builder.baseUrl) ? "http://urlfetcher.example" : builder.baseUrl;
        httpBuilder.a(baseUrl);
        clientConfig.setBaseUrl(baseUrl);

        httpBuilder.a(client);

        if (this.networkInterceptors != null && !this.networkInterceptors.isEmpty()) {
            for (f.a networkInterceptor : this.networkInterceptors) {
                // 默认实现统一在最后添加，这里跳过
                if (!(networkInterceptor instanceof com.hihonor.sgc2.shngc.s49gmc.s49gmc.a)) {
                    httpBuilder.a(networkInterceptor);
                }
            }
        }
        if (this.eventListeners != null && !this.eventListeners.isEmpty()) {
            for (c.a eventListener : this.eventListeners) {
                httpBuilder.a(eventListener);
            }
        }
        httpBuilder.a(com.hihonor.sgc2.shngc.s49gmc.s49gmc.a.a());
        httpClient = httpBuilder.a();
    }

    private z.a applyTimeouts(z.a requestBuilder) {
        if (requestBuilder == null) {
            requestBuilder = new z.a();
            requestBuilder.a(10L, TimeUnit.SECONDS)
                    .b(10L, TimeUnit.SECONDS)
                    .c(10L, TimeUnit.SECONDS)
                    .b(true);
            if (sslSocketFactory != null && trustManager != null) {
                requestBuilder.a(sslSocketFactory, trustManager);
            } else {
                if (sslSocketFactory != null) {
                    requestBuilder.b(sslSocketFactory);
                }
            }
            if (hostnameVerifier != null) {
                requestBuilder.b(hostnameVerifier);
            }
        }
        return requestBuilder;
    }

    private z buildClient(Builder builder) {
        z.a clientBuilder = applyTimeouts(builder.requestBuilder);
        applyExtras(clientBuilder);

        addBodyInterceptor(clientBuilder, builder.clientType);

        if (retryEnabled) {
            clientBuilder.a(new RetryInterceptor(context, builder.baseUrl, dnsConfig, this.clientConfig));
        }

        if (this.interceptors != null && !this.interceptors.isEmpty()) {
            for (w interceptor : this.interceptors) {
                clientBuilder.a(interceptor);
            }
        }
        if (mode != 0) {
            clientBuilder.a(new EngineLoggingInterceptor(createDispatcher(), true, isBodyLevel()));
        } else {
            if (builder.clientType == 1) {
                clientBuilder.a(new ClientLoggingInterceptor(isBodyLevel()));
            } else {
                clientBuilder.a(new DefaultLoggingInterceptor(isBodyLevel()));
            }
        }
        return clientBuilder.E();
    }

    private void addBodyInterceptor(z.a okBuilder, int clientType) {
        if (clientType == 0) {
            okBuilder.a(new DefaultClientInterceptor());
            okBuilder.a(new ClientEventListener.Factory(context, clientConfig.getBaseUrl()));
            return;
        }
        if (clientType == 1) {
            okBuilder.a(new ClientEventListener.Factory(context, clientConfig.getBaseUrl()));
        }
    }

    /**
     * 预留的扩展点，当前不做处理
     */
    private void applyExtras(z.a okHttpBuilder) {

    }

    private boolean isBodyLevel() {
        if (bodyLevel == null) {
            return false;
        } else {
            return bodyLevel == com.hihonor.sgc2.s49gmc.s49gmc.shngc.a.a_2.BODY;
        }
    }

    /**
     * mode为3时返回对应的dispatcher，其余返回null。
     */
    private CallDispatcher createDispatcher() {
        if (mode == 3) {
            return new EngineDispatcher(clientConfig);
        }
        return null;
    }

    /**
     * 返回构建好的客户端
     */
    public s getClient() {
        return this.httpClient;
    }

    /**
     * ApiClient的Builder
     */
    public static class Builder {

        private Context context;

        private boolean retryEnabled;

        private int mode;

        private int clientType;

        private z.a requestBuilder;

        private long timeoutSeconds;

        private String protocolName;

        private String baseUrl;         // 设置请求的baseurl

        private List<w> interceptors;

        private List<f.a> networkInterceptors;

        private List<c.a> eventListeners;

        private HostnameVerifier hostnameVerifier;

        private SSLSocketFactory sslSocketFactory;

        private com.hihonor.sgc2.s49gmc.s49gmc.shngc.a.a_2 bodyLevel = com.hihonor.sgc2.s49gmc.s49gmc.shngc.a.a_2.NONE;

        private X509TrustManager trustManager;

        private DnsConfig dnsConfig;

        public Builder(Context context) {
            this.context = context;
            this.mode = 0;
            this.retryEnabled = true;
            this.clientType = 0;
        }

        public Builder disableRetry() {
            this.retryEnabled = false;
            return this;
        }

        /**
         * 设置模式
         *
         * @param mode 模式
         */
        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setDnsConfig(DnsConfig dnsConfig) {
            this.dnsConfig = dnsConfig;
            return this;
        }

        public Builder setBodyLevel(com.hihonor.sgc2.s49gmc.s49gmc.shngc.a.a_2 bodyLevel) {
            this.bodyLevel = bodyLevel;
            return this;
        }

        /**
         * 添加应用拦截器
         */
        public Builder addInterceptor(w interceptor) {
            if (null == this.interceptors) {
                this.interceptors = new ArrayList<>();
            }
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * 添加网络拦截器
         */
        public Builder addNetworkInterceptor(f.a interceptor) {
            if (null == this.networkInterceptors) {
                this.networkInterceptors = new ArrayList<>();
            }
            this.networkInterceptors.add(interceptor);
            return this;
        }

        /**
         * 设置base url
         */
        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
