/*
 * Assembles a Retrofit instance over a newly configured OkHttpClient from the options gathered in
 * Builder. The constructor copies the builder settings into fields and a ClientConfig and resolves
 * the base URL. buildClient then adds interceptors in a fixed order, and the Retrofit builder
 * registers the converter and call-adapter factories, with Scalars and Gson last. RetryInterceptor
 * and EngineDispatcher receive that ClientConfig, and the event-listener factory reads its base
 * URL, so it is filled in before the client is built. The Retrofit is built once in the
 * constructor, and getClient returns it.
 */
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
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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

    private Retrofit httpClient;

    private final DnsConfig dnsConfig;

    private final boolean retryEnabled;

    /**
     * 0 selects the client or default logging interceptor. Any other value uses
     * EngineLoggingInterceptor, which gets an EngineDispatcher only when the value is 3.
     */
    private final int mode;

    private final List<Interceptor> interceptors;

    /**
     * Holds the converter factories added through addNetworkInterceptor; they are registered on
     * Retrofit, not on OkHttp.
     */
    private final List<Converter.Factory> networkInterceptors;

    /**
     * Call-adapter factories, registered on Retrofit in list order.
     */
    private final List<CallAdapter.Factory> eventListeners;

    private final HostnameVerifier hostnameVerifier;

    private final SSLSocketFactory sslSocketFactory;

    // 信任管理器
    private final X509TrustManager trustManager;

    // 记录body的级别
    private final HttpLoggingInterceptor.Level bodyLevel;

    /**
     * ApiClient构造方法
     *
     * @param builder 构建参数
     */
    private ApiClient(Builder builder) {
        // Keeps the application context, so the client does not hold on to an Activity passed to
        // the builder; a null builder context throws here.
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

        Retrofit.Builder httpBuilder = new Retrofit.Builder();

        // 未设置base url时使用默认地址
        String baseUrl = TextUtils.isEmpty(builder.baseUrl) ? "http://urlfetcher.example" : builder.baseUrl;
        httpBuilder.baseUrl(baseUrl);
        // Must be set before buildClient, because addBodyInterceptor reads
        // clientConfig.getBaseUrl() for the event-listener factory. That factory therefore sees
        // the resolved URL, fallback included.
        clientConfig.setBaseUrl(baseUrl);

        OkHttpClient client = buildClient(builder);

        httpBuilder.client(client);
        // Results reach the callers on the main thread, as Retrofit's Android default does
        httpBuilder.callbackExecutor(MultipleExecutor::runOnMainThread);

        // Retrofit asks converter factories in the order they were added and uses the first one
        // that accepts a type. Custom factories go first, then Scalars for String and primitive
        // bodies, then Gson. Gson accepts any type, so it must stay last, which is why a Gson
        // factory in the list is skipped.
        if (this.networkInterceptors != null && !this.networkInterceptors.isEmpty()) {
            for (Converter.Factory networkInterceptor : this.networkInterceptors) {
                // 默认实现统一在最后添加，这里跳过
                if (!(networkInterceptor instanceof GsonConverterFactory)) {
                    httpBuilder.addConverterFactory(networkInterceptor);
                }
            }
        }
        if (this.eventListeners != null && !this.eventListeners.isEmpty()) {
            for (CallAdapter.Factory eventListener : this.eventListeners) {
                httpBuilder.addCallAdapterFactory(eventListener);
            }
        }
        httpBuilder.addConverterFactory(ScalarsConverterFactory.create());
        httpBuilder.addConverterFactory(GsonConverterFactory.create());
        httpClient = httpBuilder.build();
    }

    /**
     * Only a null builder is configured here. It gets 10-second connect, read and write timeouts,
     * retry on connection failure, and the optional TLS settings. A builder supplied through
     * Builder is returned untouched, so none of these defaults or TLS settings apply to it.
     */
    private OkHttpClient.Builder applyTimeouts(OkHttpClient.Builder requestBuilder) {
        if (requestBuilder == null) {
            requestBuilder = new OkHttpClient.Builder();
            requestBuilder.connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(10L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true);
            // With both a socket factory and a trust manager, the two-argument overload is used. A
            // socket factory alone uses the one-argument overload, and with neither, OkHttp's
            // default TLS setup stays.
            if (sslSocketFactory != null && trustManager != null) {
                requestBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            } else {
                if (sslSocketFactory != null) {
                    requestBuilder.sslSocketFactory(sslSocketFactory);
                }
            }
            if (hostnameVerifier != null) {
                requestBuilder.hostnameVerifier(hostnameVerifier);
            }
        }
        return requestBuilder;
    }

    /**
     * OkHttp runs application interceptors in the order they are added. The chain is
     * DefaultClientInterceptor (clientType 0), then RetryInterceptor, then the caller's
     * interceptors, and last one logging interceptor. Being last, the logging interceptor sits
     * nearest the network and sees the request after the others have changed it.
     */
    private OkHttpClient buildClient(Builder builder) {
        OkHttpClient.Builder clientBuilder = applyTimeouts(builder.requestBuilder);
        applyExtras(clientBuilder);

        addBodyInterceptor(clientBuilder, builder.clientType);

        if (retryEnabled) {
            // Receives the builder's raw baseUrl, which may be null or empty, rather than the
            // fallback stored in clientConfig.
            clientBuilder.addInterceptor(new RetryInterceptor(context, builder.baseUrl, dnsConfig, this.clientConfig));
        }

        if (this.interceptors != null && !this.interceptors.isEmpty()) {
            for (Interceptor interceptor : this.interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        // Mode 3 gives EngineLoggingInterceptor with an EngineDispatcher, and mode 1 gives it with
        // a null dispatcher. Mode 0 with clientType 1 gives ClientLoggingInterceptor, and mode 0
        // with any other clientType gives DefaultLoggingInterceptor.
        if (mode != 0) {
            clientBuilder.addInterceptor(new EngineLoggingInterceptor(createDispatcher(), true, isBodyLevel()));
        } else {
            if (builder.clientType == 1) {
                clientBuilder.addInterceptor(new ClientLoggingInterceptor(isBodyLevel()));
            } else {
                clientBuilder.addInterceptor(new DefaultLoggingInterceptor(isBodyLevel()));
            }
        }
        return clientBuilder.build();
    }

    /**
     * clientType 0 adds DefaultClientInterceptor plus the event-listener factory, 1 adds only the
     * factory, and any other value adds neither.
     */
    private void addBodyInterceptor(OkHttpClient.Builder okBuilder, int clientType) {
        if (clientType == 0) {
            okBuilder.addInterceptor(new DefaultClientInterceptor());
            okBuilder.eventListenerFactory(new ClientEventListener.Factory(context, clientConfig.getBaseUrl()));
            return;
        }
        if (clientType == 1) {
            okBuilder.eventListenerFactory(new ClientEventListener.Factory(context, clientConfig.getBaseUrl()));
        }
    }

    /**
     * 预留的扩展点，当前不做处理
     */
    private void applyExtras(OkHttpClient.Builder okHttpBuilder) {

    }

    /**
     * True only for Level.BODY; NONE (the Builder default), BASIC, HEADERS and null all give
     * false.
     */
    private boolean isBodyLevel() {
        if (bodyLevel == null) {
            return false;
        } else {
            return bodyLevel == HttpLoggingInterceptor.Level.BODY;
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
    public Retrofit getClient() {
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

        private OkHttpClient.Builder requestBuilder;

        private long timeoutSeconds;

        private String protocolName;

        private String baseUrl;         // 设置请求的baseurl

        private List<Interceptor> interceptors;

        private List<Converter.Factory> networkInterceptors;

        private List<CallAdapter.Factory> eventListeners;

        private HostnameVerifier hostnameVerifier;

        private SSLSocketFactory sslSocketFactory;

        private HttpLoggingInterceptor.Level bodyLevel = HttpLoggingInterceptor.Level.NONE;

        private X509TrustManager trustManager;

        private DnsConfig dnsConfig;

        /**
         * Defaults are mode 0, retry on, clientType 0 and body level NONE. Every other option
         * starts as null or zero.
         */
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

        public Builder setBodyLevel(HttpLoggingInterceptor.Level bodyLevel) {
            this.bodyLevel = bodyLevel;
            return this;
        }

        /**
         * 添加应用拦截器
         */
        public Builder addInterceptor(Interceptor interceptor) {
            // The list is created on the first add. Passing the same interceptor twice adds it
            // twice, and if nothing is ever added the constructor skips the loop.
            if (null == this.interceptors) {
                this.interceptors = new ArrayList<>();
            }
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * 添加网络拦截器
         */
        public Builder addNetworkInterceptor(Converter.Factory interceptor) {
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

        /**
         * Each call builds a new ApiClient and OkHttpClient from the builder's current state. The
         * new client's fields refer to the builder's lists rather than copies.
         */
        public ApiClient build() {
            return new ApiClient(this);
        }
    }
}
