/*
 * Turns a request body of type s into a JSON object before sending. The object is built from the
 * pairs b(i) and d(i) for every index below a(). For a reply where n() is true, the body is then
 * replaced with the reply's top-level "body" string.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;
import com.hihonor.sgc2.s49gmc.s49gmc.ab;
import com.hihonor.sgc2.s49gmc.s49gmc.ac;
import com.hihonor.sgc2.s49gmc.s49gmc.ad;
import com.hihonor.sgc2.s49gmc.s49gmc.s;
import com.hihonor.sgc2.s49gmc.s49gmc.w;
import com.hihonor.sgc2.s49gmc.s49gmc.x;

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
    public ad a(w.a chain) throws IOException {
        ab request = chain.a();
        ac requestBody = request.d();
        if (requestBody instanceof s) {
            JSONObject object = new JSONObject();
            try {
                // Each index i maps b(i) to d(i). A repeated key keeps only its last value,
                // because JSONObject.put overwrites.
                for (int i = 0; i < ((s) requestBody).a(); i++) {
                    object.put(((s) requestBody).b(i), ((s) requestBody).d(i));
                }
                requestBody = ac.a(x.c("application/json; charset=UTF-8"), object.toString());
                request = request.g().b(requestBody).c();
            } catch (JSONException e) {
                LogUtil.error( "JSONException when read from requestBody");
            }
        }
        ad response = chain.a(request);
        // When n() is false, the response is returned exactly as received, without reading its
        // body.
        if (!response.n()) {
            return response;
        }
        String responseStr = response.g().f();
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
