/*
 * Signs requests whose host is found in CX_GC_BASE_URL or CX_PC_BASE_URL by adding secretId,
 * algorithm, timestamp and an MD5 signature header; other requests pass through untouched. The
 * signed text is the secret id, the literal MD5, the timestamp and the secret key, with the body
 * text in front for POST.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class DalriTorUPInterceptor implements Interceptor {

    /**
     * Writes the body into a buffer and decodes it with its content type's charset, or UTF-8 if
     * the type names none. With no content type, or on any exception, the body adds an empty
     * string to the signature.
     */
    private String getSignBody(RequestBody requestBody) {
        String result = "";
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
                if (charset != null) {
                    result = buffer.readString(charset);
                }
            }
            buffer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        // Taken once, so the timestamp header carries exactly the value inside the signature.
        String timestamp = DalriTorUtils.timestamp();
        Request.Builder newBuilder;
        if (DalriTorConstantHost.CX_GC_BASE_URL.contains(host) || DalriTorConstantHost.CX_PC_BASE_URL.contains(host)) {
            RequestBody requestBody = request.body();
            newBuilder = request.newBuilder();
            newBuilder.header("secretId", DalriTorConfig.dalriTorGameSetting.getSecretId())
                    .header("algorithm", "MD5");
            String signResult = "";
            // POST requests also sign the body
            if ("POST".equals(request.method())) {
                // The order of concatenation defines the signed string; reordering any piece
                // produces a different hash.
                signResult = getSignBody(requestBody)
                        + DalriTorConfig.dalriTorGameSetting.getSecretId()
                        + "MD5"
                        + timestamp
                        + DalriTorConfig.dalriTorGameSetting.getSecretKey();
            } else {
                signResult = DalriTorConfig.dalriTorGameSetting.getSecretId()
                        + "MD5"
                        + timestamp
                        + DalriTorConfig.dalriTorGameSetting.getSecretKey();
            }
            String sign = DalriTorUtils.md5(signResult);
            newBuilder.header("signature", sign).header("timestamp", timestamp);
            // Matched as a substring anywhere in the URL; these requests also carry the user
            // token.
            if (request.url().toString().contains("v1/sdk/queryIdentify")) {
                newBuilder.header("token", DalriTorConfig.dalriTorUser.getToken());
            }
            // Reattaches the original body, which getSignBody only copied into its own buffer.
            newBuilder.method(request.method(), requestBody);
            request = newBuilder.build();
        }
        return chain.proceed(request);
    }
}
