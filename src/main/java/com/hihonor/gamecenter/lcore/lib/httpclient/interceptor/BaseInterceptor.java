/*
 * Helpers the interceptors below share: replaceBody rebuilds a response so that it carries a new
 * string body, and readRequestBody writes a request's body into a buffer and reads it back as
 * text.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;
import com.hihonor.sgc2.s49gmc.s49gmc.ab;
import com.hihonor.sgc2.s49gmc.s49gmc.ac;
import com.hihonor.sgc2.s49gmc.s49gmc.ad;
import com.hihonor.sgc2.s49gmc.s49gmc.ae;
import com.hihonor.sgc2.s49gmc.s49gmc.w;
import com.hihonor.sgc2.s49gmc.s49gmc.x;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * BaseInterceptor
 *
 */
public abstract class BaseInterceptor implements w {

    /**
     * 替换响应内容
     *
     * @param response response
     * @param data     data
     * @return response
     */
    protected ad replaceBody(ad response, String data) {
        // The new body keeps the content type taken from the existing response through g().b();
        // the UTF-8 JSON type is used only when response is null.
        ae newBody = ae.a(response == null ? x.c("application/json; charset=UTF-8") : response.g().b(), data);
        return response.o().b(newBody).c();
    }

    protected String readRequestBody(ab request) {
        try {
            ac requestBody = request.d();
            sgc2.f fieldBuffer = new sgc2.f();
            requestBody.a(fieldBuffer);
            // Decodes with the platform default charset, not with any charset the body declares.
            return fieldBuffer.a(Charset.defaultCharset());
        } catch (IOException e) {
            LogUtil.error("IOException when read request body to string");
        }
        // Returns null when writing the body fails, and encryptRequest treats that the same as an
        // empty body.
        return null;
    }
}
