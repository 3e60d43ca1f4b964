/*
 * Reads each reply's errorCode and errorMessage fields and turns code 599 into a
 * ServerErrorException carrying the message. Every other reply passes on with its text unchanged,
 * rebuilt through replaceBody from the string already read. Non-JSON replies and replies missing
 * either field are also passed on as read.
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
 * 不走ECDH的拦截器，判断返回应答中的errorCode，如果为599,则抛出异常
 *
 */
public class NoEcdhForUrlInterceptor extends BaseInterceptor {

    private final String tag = "NoEcdhForUrlIntercept";

    private final boolean debugLog;

    public NoEcdhForUrlInterceptor(boolean debug) {
        this.debugLog = debug;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String responseStr = response.body().string();
        if (debugLog) {
            LogUtil.info("response body " + tag + ": " + responseStr);
        }

        try {
            JSONObject decodeJson = new JSONObject(responseStr);
            // A missing errorCode or errorMessage makes getString throw, so those replies skip the
            // 599 check and return through the catch.
            String code = decodeJson.getString("errorCode");
            String msg = decodeJson.getString("errorMessage");
            // resultCode only feeds the log line, which shows "empty" for an empty code; the 599
            // test uses code itself.
            String resultCode = TextUtils.isEmpty(code) ? "empty" : code;
            LogUtil.info("response code of " + tag + ": " + resultCode);
            if ("599".equalsIgnoreCase(code)) {
                throw new ServerErrorException(msg);
            }
            return replaceBody(response, responseStr);
        } catch (Exception e) {
            LogUtil.error("response Parse Err " + tag);
            if (e instanceof ServerErrorException) {
                throw (ServerErrorException) e;
            }
            // The normal path and this fallback return the same text, so only code 599 changes the
            // outcome.
            return replaceBody(response, responseStr);
        }
    }
}
