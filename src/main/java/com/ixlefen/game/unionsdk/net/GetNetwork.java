/*
 * Runs one GET request through AbstractGetNetwork and turns the server's JSON reply into calls on
 * a NetResponseCallback. The base class hands a response body to success or a transport failure to
 * error. success reads code, message and data from the body. It then calls onSuccess or onFailed,
 * or refreshes the token and calls realGet to send the same request again. The connection is
 * returned without added properties, and both timeouts are fixed at 30000.
 */
package com.ixlefen.game.unionsdk.net;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.AbstractGetNetwork;
import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.tools.LogUtil;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * <pre>
 *     @description : GetNetwork 网络请求封装类
 * </pre>
 */
public class GetNetwork extends AbstractGetNetwork {

    private int observerId;
    private int methodId;
    private NetResponseCallback callback;

    /**
     * Leaves methodId and observerId at 0; HttpFactory uses only this constructor.
     */
    public GetNetwork(String url, NetResponseCallback callback) {
        super(url);
        this.callback = callback;
    }

    public GetNetwork(String url, NetResponseCallback callback,
            int methodId, int observerId) {
        super(url);
        this.callback = callback;
        this.methodId = methodId;
        this.observerId = observerId;
    }

    @Override
    public HttpURLConnection setRequestProperty(HttpURLConnection conn) {
        return conn;
    }

    @Override
    public void success(String response) {
        // {"code":0,"message":"ok","data":""}
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonResp = new JSONObject(response);
                // A callback is made only when the body has a "code" key; a missing data key gives
                // the success callback an empty string.
                int code = jsonResp.optInt("code");
                if (jsonResp.has("code")) {
                    if (code == 0) {
                        callback.onSuccess(jsonResp.optString("data"));
                    } else {
                        // Code 10030120 starts a token refresh. If RefreshToken.getToken()
                        // returns true, realGet() repeats the request on this same object, so
                        // its reply comes back through success again. Otherwise tokenFailed()
                        // runs and the callback is not called.
                        if (code == 10030120) {
                            if (RefreshToken.getToken()) {
                                realGet();
                            } else {
                                tokenFailed();
                            }
                        } else {
                            callback
                                    .onFailed(code, jsonResp.optString("message"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A JSON parse error, or an exception thrown from inside the callback, ends here; it
            // is logged and the callback hears a failure.
            LogUtil.e(e.getMessage());
            callback.onFailed(HttpConstant.HTTP_ERROR, e.getMessage());
        }
    }

    public void tokenFailed() {

    }

    @Override
    public void error(int code, String message) {
        // Transport failures from the base class go straight to the callback with the base class's
        // code and message.
        callback.onFailed(code, message);
    }

    @Override
    public int readTimeOut() {
        return 30000;
    }

    @Override
    public int connTimeOut() {
        return 30000;
    }
}
