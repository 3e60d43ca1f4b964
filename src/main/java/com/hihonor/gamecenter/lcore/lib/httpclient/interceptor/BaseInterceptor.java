/*
 * Helpers the interceptors below share: replaceBody rebuilds a response so that it carries a new
 * string body, and readRequestBody writes a request's body into a buffer and reads it back as
 * text.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * BaseInterceptor
 *
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * 替换响应内容
     *
     * @param response response
     * @param data     data
     * @return response
     */
    protected Response replaceBody(Response response, String data) {
        // The new body keeps the content type taken from the existing response through body().contentType();
        // the UTF-8 JSON type is used only when response is null.
        ResponseBody newBody = ResponseBody.create(response == null ? MediaType.parse("application/json; charset=UTF-8") : response.body().contentType(), data);
        return response.newBuilder().body(newBody).build();
    }

    protected String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            if (requestBody == null) {
                return null;
            }
            okio.Buffer fieldBuffer = new okio.Buffer();
            requestBody.writeTo(fieldBuffer);
            // Decodes with the platform default charset, not with any charset the body declares.
            return fieldBuffer.readString(Charset.defaultCharset());
        } catch (IOException e) {
            LogUtil.error("IOException when read request body to string");
        }
        // Returns null when writing the body fails, and encryptRequest treats that the same as an
        // empty body.
        return null;
    }
}
