/*
 * Checks each response for an errorCode field in its JSON body. When the code is 2000, the
 * original request body, parsed as a JSON object, goes to TokenRefresher.refresh. If refresh
 * returns a non-empty string, one more request is sent with that string as its body, and its
 * response is returned. In the other parsed cases, the response text, which reading has consumed,
 * is wrapped into a new body of the same content type so callers can still read it. The request
 * body is read before proceeding because the retry needs it.
 */
package com.hihonor.gamecenter.lcore.lib.network.interceptor;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.network.TokenRefresher;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;


import org.json.JSONObject;

import okio.Buffer;

/**
 * 请求拦截器，发现token过期(errorCode 2000)时触发刷新，刷新完成后重新请求
 *
 */
public final class RefreshTokenInterceptor implements Interceptor {

    private final String tag;

    private final TokenRefresher tokenRefresher;

    /**
     * tokenRefresher may be null, and then every 2000 response is passed back without a retry.
     */
    public RefreshTokenInterceptor(TokenRefresher tokenRefresher) {
        this.tokenRefresher = tokenRefresher;
        tag = "RefreshAccountTokenIntercept";
    }

    /**
     * Copies the body into an okio Buffer and decodes it with the platform default charset. It
     * returns null on IOException, which later makes intercept return the response without any
     * refresh attempt.
     */
    private final String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.defaultCharset();
            return buffer.readString(charset);
        } catch (IOException e) {
            GCLog.Companion.i(tag + "IOException when read request body to string");
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestBodyStr = readRequestBody(request);
        GCLog.Companion.i(tag + " request ready");
        Response response = chain.proceed(request);
        GCLog.Companion.i(tag + " response ready");
        ResponseBody responseBodyCopy = response.body();
        if (responseBodyCopy == null) {
            return response;
        }
        String respbodyStr = responseBodyCopy.string();   //读取响应体，之后需重建响应
        // Without both texts, neither the errorCode check nor a refresh can run, so the response
        // is returned here.
        if (TextUtils.isEmpty(respbodyStr) || TextUtils.isEmpty(requestBodyStr)) {
            return response.newBuilder().body(ResponseBody.Companion.create(responseBodyCopy.contentType(), respbodyStr)).build();
        }

        // If anything in this block throws, including the retry's chain.proceed, the catch below
        // returns the original response text.
        try{
            JSONObject respObj= new JSONObject(respbodyStr);
            // A missing or non-numeric errorCode reads as 0 and takes the non-2000 path.
            int errorCode = respObj.optInt("errorCode");
            GCLog.Companion.i(tag+" errorCode:"+errorCode);
            String newRequestBody = null;
            if(errorCode != 2000) {
                ResponseBody newResponseBody = ResponseBody.Companion.create(responseBodyCopy.contentType(), respbodyStr);
                return response.newBuilder().body(newResponseBody).build();
            } else {  //刷新token
                GCLog.Companion.i(tag + " errorCode is 2000,start to refresh token");
                // A null tokenRefresher counts as a failed refresh. A request body that is not a
                // JSON object throws here and ends in the catch.
                newRequestBody = tokenRefresher != null ? tokenRefresher.refresh(new JSONObject(requestBodyStr)) : null;
                if(TextUtils.isEmpty(newRequestBody)) { //刷新失败
                    GCLog.Companion.i(tag + " newRequestBody is null,refresh token failed");
                    ResponseBody newResponseBody = ResponseBody.Companion.create(responseBodyCopy.contentType(), respbodyStr);
                    return response.newBuilder().body(newResponseBody).build();
                } else {
                    // The new body takes its content type from the response body, not from the
                    // original request.
                    RequestBody newBody = RequestBody.Companion.create(responseBodyCopy.contentType(), newRequestBody);
                    Request newRequest = request.newBuilder().post(newBody).build();
                    GCLog.Companion.i(tag + " new request start after update token");
                    // This goes on down the chain, not back through this interceptor, so there is
                    // at most one retry, and a second 2000 in newResponse is returned as is.
                    Response newResponse = chain.proceed(newRequest);
                    GCLog.Companion.i(tag+" response code:"+newResponse.code());
                    return newResponse;
                }
            }
        } catch(Exception e) {
            // 响应体已被读取，需重建后返回
            ResponseBody newResponseBody = ResponseBody.Companion.create(responseBodyCopy.contentType(), respbodyStr);
            return response.newBuilder().body(newResponseBody).build();
        }
    }
}
