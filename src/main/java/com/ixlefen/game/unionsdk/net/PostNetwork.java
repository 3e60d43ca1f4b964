/*
 * Runs one POST request through AbstractPostNetwork and maps the server's JSON reply onto a
 * NetResponseCallback. success reads code, message and data. It calls onSuccess for code 0 and
 * onFailed for other codes, or refreshes the token and calls realPost to send the same body again.
 * error passes transport failures straight through. methodId and observerId are only stored here.
 */
package com.ixlefen.game.unionsdk.net;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.AbstractPostNetwork;
import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.tools.LogUtil;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * <pre>
 *     @description : PostNetwork http请求具体执行类
 * </pre>
 */
public class PostNetwork extends AbstractPostNetwork {

    private int observerId;
    private int methodId;
    private NetResponseCallback callback;

    public PostNetwork(String httpUrl, int methodId, int observerId,
            String params, NetResponseCallback callback) {
        super(httpUrl, params);
        this.callback = callback;
        this.methodId = methodId;
        this.observerId = observerId;
    }

    /**
     * flag goes to the three-argument base constructor; every PostNetwork built by HttpFactory
     * passes false.
     */
    public PostNetwork(String httpUrl, int methodId, int observerId, boolean flag,
            String params, NetResponseCallback callback) {
        super(httpUrl, params, flag);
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
                String data = jsonResp.optString("data");
                // optInt gives 0 when "code" is missing, so a body with no code counts as success.
                // Its data, an empty string if absent, then goes to onSuccess.
                int code = jsonResp.optInt("code");
                String msg = jsonResp.optString("message");
                if (code == 0) {
                    callback.onSuccess(data);
                } else {
                    // On code 10030120, a true result from RefreshToken.getToken() makes
                    // realPost() resend on this object, and the new reply comes back through
                    // success. Otherwise tokenFailed() runs and the callback is not called.
                    if (code == 10030120) {
                        if (RefreshToken.getToken()) {
                            realPost();
                        } else {
                            tokenFailed();
                        }
                    } else {
                        callback.onFailed(code, msg);
                    }
                }
            }
        } catch (Exception e) {
            // An empty body skips all callbacks. A parse error, or an exception thrown by the
            // callback, ends here, is logged and printed, and the callback hears a failure.
            LogUtil.e(e.getMessage());
            e.printStackTrace();
            callback.onFailed(HttpConstant.HTTP_ERROR, e.getMessage());
        }
    }

    @Override
    public void tokenFailed() {

    }

    @Override
    public void error(int code, String message) {
        // Transport failures from the base class reach the callback with the base class's code and
        // message.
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
