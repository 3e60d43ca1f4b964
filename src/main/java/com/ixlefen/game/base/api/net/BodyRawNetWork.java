/*
 * POST job that expects a JSON envelope with code, message and data fields and unwraps it for a
 * NetResponseCallback. Both timeouts are raised to 30 seconds, and the connection is used
 * unchanged.
 */
package com.ixlefen.game.base.api.net;

import android.text.TextUtils;

import com.ixlefen.game.tools.LogUtil;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class BodyRawNetWork extends AbstractPostNetwork {

    /**
     * Required, because success and error call it without a null check.
     */
    private final NetResponseCallback callback;

    public BodyRawNetWork(String url, String params, boolean isNeedToken, NetResponseCallback callback) {
        super(url, params, isNeedToken);
        this.callback = callback;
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
                if (TextUtils.isEmpty(data) && jo.optInt("code") == 0) {
                    callback.onFailed(HttpConstant.HTTP_ERROR, "net unknow error");
                    return;
                }
                int code = jo.optInt("code");
                String msg = jo.optString("message");
                if (code == 0) {
                    callback.onSuccess(jo.optString("data"));
                } else {
                    callback.onFailed(code, msg);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage() + "result  :  " + result);
            callback.onFailed(HttpConstant.HTTP_ERROR, "net unknow error");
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
