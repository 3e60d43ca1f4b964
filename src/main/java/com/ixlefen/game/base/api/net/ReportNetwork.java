/*
 * POST job for tracking reports, sent with the default token flag, that unwraps the server's JSON
 * code and data for an optional callback. Both timeouts are 30 seconds, and the connection is used
 * unchanged.
 */
package com.ixlefen.game.base.api.net;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 埋点上报，逻辑跟请求网络差不多，不需要做太多处理
 *
 */
public class ReportNetwork extends AbstractPostNetwork {

    /**
     * Does nothing by default, so the constructor accepts null and the results are then discarded.
     */
    private NetResponseCallback callback = new NetResponseCallback() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailed(int code, String errorMsg) {
        }
    };

    public ReportNetwork(String url, String params, NetResponseCallback callback) {
        super(url, params);
        if (callback != null) {
            this.callback = callback;
        }
    }

    @Override
    public int connTimeOut() {
        return 30 * 1000;
    }

    @Override
    public int readTimeOut() {
        return 30 * 1000;
    }

    @Override
    public void success(String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jo = new JSONObject(result);
                String data = jo.optString("data");
                int code = jo.optInt("code");
                String msg = jo.optString("message");
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(code, msg);
                }
            }
        } catch (Exception e) {
            // Parse errors, such as a body that is not JSON, are reported as HTTP_ERROR with the
            // exception message.
            callback.onFailed(HttpConstant.HTTP_ERROR, e.getMessage());
        }
    }

    @Override
    public void error(int code, String message) {
        callback.onFailed(code, message);
    }

    @Override
    public HttpURLConnection setRequestProperty(HttpURLConnection conn) {
        return conn;
    }

    @Override
    public void tokenFailed() {
    }
}
