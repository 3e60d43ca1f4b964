/*
 * Wraps each request in a GetNetwork or PostNetwork runnable and hands it to a shared thread pool,
 * so callers never wait on the network. GETs and immediate POSTs go to ThreadPool.getInstance(0);
 * delayed POSTs go to the scheduled pool. Results reach the caller only through the
 * NetResponseCallback passed in, run on the worker that executed the request.
 */
package com.ixlefen.game.unionsdk.net;

import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     @description : http接口管理类，所有的接口请求最终都通过此类转发
 * </pre>
 */
public class HttpFactory {

    /**
     * Tags every report-style PostNetwork built here.
     */
    public static final int REPORT_METHOD_ID = 1501;

    private static HttpFactory instance = null;

    private HttpFactory() {
    }

    public static HttpFactory getInstance() {
        if (null == instance) {
            synchronized (HttpFactory.class) {
                if (null == instance) {
                    instance = new HttpFactory();
                }
            }
        }
        return instance;
    }

    public void getRequest(final String url, final NetResponseCallback callback) {
        GetNetwork requestRunnable = new GetNetwork(url, callback);
        ThreadPool.getInstance(0).execute(requestRunnable);
    }

    /**
     * parmas are attached as extra request headers, not as query parameters.
     */
    public void getRequest(final String url, Map<String, String> parmas, final NetResponseCallback callback) {
        GetNetwork requestRunnable = new GetNetwork(url, callback);
        requestRunnable.setExtraHeader(parmas);
        ThreadPool.getInstance(0).execute(requestRunnable);
    }

    public void postDelayRequest(String url, String params,
            Map<String, String> headParams, int delayTime, final NetResponseCallback
            callback) {
        // Both report-style posts use REPORT_METHOD_ID, observer 0 and flag false; the body is the
        // params string exactly as the caller prepared it.
        PostNetwork requestRunnable = new PostNetwork(url, REPORT_METHOD_ID, 0,
                false, params, callback);
        requestRunnable.setExtraHeader(headParams);
        // delayTime counts seconds: a value of 5 sends the request about 5 seconds later.
        ThreadPool.getScheduledInstance().schedule(requestRunnable, delayTime,
                TimeUnit.SECONDS);
    }

    public void postReportRequest(String url, String params,
            Map<String, String> headParams,
            final NetResponseCallback callback) {
        PostNetwork requestRunnable = new PostNetwork(url, REPORT_METHOD_ID, 0,
                false, params, callback);
        requestRunnable.setExtraHeader(headParams);
        ThreadPool.getInstance(0).execute(requestRunnable);
    }

    /**
     * Unlike the other posts, no extra headers are set here, so the body goes out with only the
     * base class's settings.
     */
    public void postRequestNotToken(String url, int methodId, int observerId,
            String params, NetResponseCallback callback) {
        PostNetwork requestRunnable = new PostNetwork(url, methodId, observerId,
                false, params, callback);
        ThreadPool.getInstance(0).execute(requestRunnable);
    }
}
