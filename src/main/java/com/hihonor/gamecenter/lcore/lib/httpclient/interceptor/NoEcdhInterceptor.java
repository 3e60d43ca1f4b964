/*
 * Reads a reply's code and msg and throws a ServerErrorException with msg when code is 599.
 * Otherwise the string form of the data field becomes the new body. Replies that aren't JSON, or
 * that lack code, msg or data, keep their full text through the catch fallback.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.httpclient.exception.ServerErrorException;
import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 不走ECDH的拦截器，判断返回应答中的code，如果为599,则抛出异常，否则取出data字段作为响应内容
 *
 */
public class NoEcdhInterceptor extends BaseInterceptor {

    private final String tag = "NoEcdhIntercept";

    private final boolean debugLog;

    public NoEcdhInterceptor(boolean debug) {
        this.debugLog = debug;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String responseStr = response.body().string();
        if (debugLog) {
            LogUtil.info("response body: " + responseStr);
        }
        try {
            JSONObject decodeJson = new JSONObject(responseStr);
            String code = decodeJson.getString("code");
            String msg = decodeJson.getString("msg");
            // resultCode only affects the log line, where an empty code shows as "empty"; the 599
            // comparison uses code directly.
            String resultCode = TextUtils.isEmpty(code) ? "empty" : code;
            LogUtil.info("response code of " + tag + ": " + resultCode);
            if ("599".equalsIgnoreCase(code)) {
                throw new ServerErrorException(msg);
            }
            // getString returns the string form of data, so an object value such as {"a":1} comes
            // back as its JSON text.
            return replaceBody(response, decodeJson.getString("data"));
        } catch (Exception e) {
            LogUtil.error("response Parse Err");
            if (e instanceof ServerErrorException) {
                throw (ServerErrorException) e;
            } else {
                // The body is rebuilt from the text read at the start, because that string is the
                // only copy this method kept.
                return replaceBody(response, responseStr);
            }
        }
    }

}
