/*
 * Rewrites every outgoing request in two passes before sending it. First, a copy is built with
 * three name/value pairs: apkVer, Area-Id from the country code and x-uuid from DeviceIdUtils,
 * keeping the original method and body. Then that copy's body is read back to text and re-created
 * with the "application/json; charset=utf-8" media type string before the request goes down the
 * chain.
 */
package com.hihonor.gamecenter.lcore.lib.network.interceptor;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.DeviceIdUtils;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.StringsKt;

import okio.Buffer;

/**
 * 通用请求拦截器，用于添加通用请求header
 *
 */
public final class RequestHeaderInterceptor implements Interceptor {

    /**
     * Returns an empty string on IOException, so the rebuilt request then carries an empty body
     * rather than failing.
     */
    private final String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.defaultCharset();
            return buffer.readString(charset);
        } catch (IOException e) {
            GCLog.Companion.e("ReqHeaderIntercept", "IOException when read request body to string");
            return "";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取请求
        Request request = chain.request();
        // 添加通用header
        Request newRequest = request.newBuilder()
                .header("apkVer", "20003303")   //新增apkVer参数
                .header("Area-Id", StringsKt.trim((CharSequence) AppUtils.INSTANCE.getCountryCode()).toString())
                .header("x-uuid", DeviceIdUtils.getDeviceId(AppTraces.INSTANCE.getApplication()))
                .method(request.method(), request.body())
                .build();
        // builder starts from newRequest, so the final request keeps the three pairs added above.
        Request.Builder builder = newRequest.newBuilder();

        // 以JSON类型重建请求体
        String newRequestBody = readRequestBody(newRequest);
        // Whatever the original body's type, its text was decoded with the platform default
        // charset and is now sent labelled utf-8.
        RequestBody body = RequestBody.Companion.create(MediaType.Companion.parse("application/json; charset=utf-8"),newRequestBody);
        Request newRequest2 = builder.build().newBuilder().post(body).build();
        return chain.proceed(newRequest2);
    }
}
