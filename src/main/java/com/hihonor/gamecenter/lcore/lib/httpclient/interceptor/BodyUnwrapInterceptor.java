/*
 * Turns a request body of type s into a JSON object before sending. The object is built from the
 * pairs b(i) and d(i) for every index below a(). For a reply where n() is true, the body is then
 * replaced with the reply's top-level "body" string.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将表单请求体转为JSON请求体，并从响应中取出 body 字段作为新的响应内容
 *
 */
public class BodyUnwrapInterceptor extends BaseInterceptor {

    private static final String TAG = "c";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            JSONObject object = new JSONObject();
            try {
                // Each index i maps b(i) to d(i). A repeated key keeps only its last value,
                // because JSONObject.put overwrites.
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    object.put(((FormBody) requestBody).name(i), ((FormBody) requestBody).value(i));
                }
                requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), object.toString());
                request = request.newBuilder().post(requestBody).build();
            } catch (JSONException e) {
                LogUtil.error( "JSONException when read from requestBody");
            }
        }
        Response response = chain.proceed(request);
        // When n() is false, the response is returned exactly as received, without reading its
        // body.
        if (!response.isSuccessful()) {
            return response;
        }
        String responseStr = response.body().string();
        try {
            JSONObject object = new JSONObject(responseStr);
            String body = object.getString("body");
            return replaceBody(response, body);
        } catch (JSONException e) {
            LogUtil.error("JSONException when try to parse body from responseBody");
        }
        // Reached only when the text isn't JSON or lacks "body"; the text already read is put back
        // unchanged.
        return replaceBody(response, responseStr);
    }
}
