/*
 * Builds the SDK's GET and JSON POST requests, with the SDK's user agent. DalriTorHttpClient sends
 * them.
 */
package com.dalritor.sdk.engine.okhttp.request;

import com.dalritor.sdk.utils.DalriTorDeviceUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DalriTorRequest {
    /**
     * Declares the POST body's content type; the body bytes are sent as given, without
     * re-encoding.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request createGetRequest(String url) {
        return createGetRequest(url, new Headers.Builder().build());
    }

    public static Request createGetRequest(String url, Headers headers) {
        // headers() replaces all earlier headers, then header() sets User-Agent, replacing any
        // User-Agent in the given headers. The suffix is joined with no separator.
        return new Request.Builder().url(url).headers(headers)
                .header("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp").get().build();
    }

    /**
     * A null map adds no headers. addHeader keeps every value of a list, so one name can repeat.
     */
    public static Request createPostRequest(String url, Map<String, List<String>> headers, byte[] postData) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    builder.addHeader(header.getKey(), value);
                }
            }
        }
        // header() replaces any User-Agent that came from the map.
        return builder.header("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp")
                .post(RequestBody.create(JSON, postData)).build();
    }
}
