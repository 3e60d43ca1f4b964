/*
 * Builds query, multipart and JSON payloads from Bundles and sends them through the shared client
 * from DalriTorOkHttpClient, either blocking or on DalriTorThreadUtils' single-thread pool. The
 * blocking helpers never throw: a non-200 status or any exception becomes a DalriTorResponse whose
 * body comes from DalriTorResult.jsonFormat. The async variants hand that same object to the
 * delegate through excuteInMainThread. Every Response obtained is closed before the helper
 * returns, after its body has been copied.
 */
package com.dalritor.sdk.engine;

import android.os.Build;
import android.os.Bundle;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.okhttp.DalriTorOkHttpClient;
import com.dalritor.sdk.engine.okhttp.request.DalriTorRequest;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorHttpClient {

    /**
     * Boundary that post(url, Bundle) places between parts; it must not occur inside any encoded
     * value, or the receiver would split the body in the wrong places.
     */
    private static String strBoundary = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
    private static int HTTP_TIME_OUT = 20;
    private static String TAG = "QWHttpClient";

    public DalriTorHttpClient() {
        // Build.VERSION.SDK is the API level as text; below 8 this sets the process-wide
        // http.keepAlive property, which affects every java.net connection in the process, not
        // just this instance.
        int sdk = Integer.parseInt(Build.VERSION.SDK);
        if (sdk < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Writes an opening boundary line, then for each key a Content-Disposition header, a blank
     * line, the value and a boundary, and finally one more boundary. For {a:"1"} with boundary B
     * the result is "--B\r\n", the part for a with value 1, then "\r\n--B\r\n" twice. A null
     * Bundle gives "", and an empty one gives only the opening and final boundary lines.
     */
    public static String encodePostBody(Bundle parameters, String boundary, String lastKey) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("--" + boundary + "\r\n");
        for (String key : parameters.keySet()) {
            Object parameter = parameters.get(key);
            String name;
            // lastKey is non-empty only in the recursive call below, where the part name is
            // composed from the parent key and this key; at top level the key is used as is.
            if (DalriTorUtils.isNullOrEmpty(lastKey)) {
                name = key;
            } else
                name = lastKey + "[" + key + "]";
            // Stays empty for null values and nested Bundles, so those keys still get a part with
            // no content.
            String v = "";
            if (parameter instanceof Bundle) {
                // nested bundles are written before the (empty) part for their own key
                Bundle bundle = (Bundle) parameter;
                // The recursion passes the plain key, not the composed name, so a nested part's
                // name holds only its direct parent.
                sb.append(encodePostBody(bundle, boundary, key));
            } else if (parameter instanceof String)
                v = (String) parameter;
            else if (parameter instanceof Integer || parameter instanceof Float || parameter instanceof Double || parameter instanceof Boolean)
                v = "" + parameter;
            else if (parameter != null)
                v = parameter.toString();
            sb.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + v);
            sb.append("\r\n--" + boundary + "\r\n");
        }

        sb.append("\r\n--" + boundary + "\r\n");
        return sb.toString();
    }

    /**
     * Keeps only String values and drops other types silently. The one-argument URLEncoder.encode
     * uses the default charset and turns spaces into '+', so {q:"a b", n:5} yields "q=a+b". A null
     * Bundle yields "".
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // first suppresses the '&' before the first kept pair, so skipped non-String keys leave no
        // stray separators.
        boolean first = true;
        for (String key : parameters.keySet()) {
            if (parameters.get(key) instanceof String) {
                if (first)
                    first = false;
                else
                    sb.append("&");
                sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
            }
        }
        return sb.toString();
    }

    public DalriTorResponse get(String url, Bundle parameters) {
        return get(url, null, parameters);
    }

    public DalriTorResponse get(String url, Headers headers, Bundle parameters) {
        // A literal '?' is always added, so url should carry no query of its own; with no String
        // parameters the URL ends in a bare '?'.
        url = url + "?" + encodeUrl(parameters);
        if (headers != null) {
            return getOrOkHttpAddHeader(url, headers);
        } else
            return getOrOkHttp(url);
    }

    /**
     * Blocks the calling thread until the exchange ends. Only status 200 reads the body; any other
     * code, including other 2xx codes, keeps that code as status with a jsonFormat body built from
     * the reason phrase, so a 404 stays 404.
     */
    private DalriTorResponse getOrOkHttpAddHeader(String url, Headers headers) {
        Response response = null;
        DalriTorResponse baiDuResponse = null;
        // Exceptions map to fixed codes: unknown host -990003, timeout -990006, other I/O -990004,
        // anything else -990005. The two narrower catches must precede IOException because both
        // are its subclasses.
        try {
            Request request = DalriTorRequest.createGetRequest(url, headers);
            response = DalriTorOkHttpClient.getOkHttpClient().newCall(request).execute();
            int cCode = response.code();
            if (cCode != 200) {
                String errMsg = response.message();
                baiDuResponse = new DalriTorResponse(cCode, null, DalriTorResult.jsonFormat(cCode, errMsg, null).getBytes());
            }
            if (baiDuResponse == null) {
                BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());
                byte[] responseContents = readStream(bis);
                baiDuResponse = new DalriTorResponse(cCode, null, responseContents);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            String eErr = "网络连接失败,请检查网络";
            int eCode = -990003;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            String eErr = "请求超时,请重试";
            int eCode = -990006;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            String eErr = "数据获取失败,请稍后重试";
            int eCode = -990004;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            String eErr = "未知错误,请稍后重试";
            int eCode = -990005;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        }
        // Reached on every path because all exceptions are caught; it also releases the connection
        // when the non-200 branch never read the body.
        if (response != null) {
            response.close();
        }
        return baiDuResponse;
    }

    /**
     * Same flow and error codes as getOrOkHttpAddHeader, with a request built without extra
     * headers.
     */
    private DalriTorResponse getOrOkHttp(String url) {

        Response response = null;
        DalriTorResponse baiDuResponse = null;
        try {
            Request requestByGet = DalriTorRequest.createGetRequest(url);
            response = DalriTorOkHttpClient.getOkHttpClient().newCall(requestByGet).execute();
            int cCode = response.code();
            if (cCode != 200) {
                String errMsg = response.message();
                baiDuResponse = new DalriTorResponse(cCode, null, DalriTorResult.jsonFormat(cCode, errMsg, null).getBytes());
            }
            if (baiDuResponse == null) {
                BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());
                byte[] responseContents = readStream(bis);
                baiDuResponse = new DalriTorResponse(cCode, null, responseContents);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            String eErr = "网络连接失败,请检查网络";
            int eCode = -990003;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            String eErr = "请求超时,请重试";
            int eCode = -990006;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            String eErr = "数据获取失败,请稍后重试";
            int eCode = -990004;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            String eErr = "未知错误,请稍后重试";
            int eCode = -990005;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        }
        if (response != null) {
            response.close();
        }
        return baiDuResponse;
    }

    public void getAsync(final String url, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        getAsync(url, null, parameters, delegate);
    }

    /**
     * Queues the blocking get on singleThreadPool, then passes the delegate call to
     * excuteInMainThread; with a null delegate the request still runs and its result is dropped.
     */
    public void getAsync(final String url, final Headers headers, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        Runnable r = new Runnable() {
            public void run() {
                final DalriTorResponse resp = get(url, headers, parameters);
                if (delegate != null)
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            delegate.response(resp);
                        }
                    });
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(r);
    }

    /**
     * Each value goes through JSONObject.wrap and put; if put throws, for example on a NaN or
     * infinite Double, the delegate gets status -990005 with the exception message at once, on the
     * caller's thread, and nothing is sent. Otherwise the original Bundle goes out as a
     * query-string GET. parameters must be non-null.
     */
    public void getAsyncSign(final String url, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        JSONObject jsonBody = new JSONObject();
        for (String key : parameters.keySet()) {
            try {
                jsonBody.put(key, JSONObject.wrap(parameters.get(key)));
            } catch (JSONException e) {
                DalriTorResponse response = new DalriTorResponse(-990005, null, DalriTorResult.jsonFormat(-990005, e.getMessage(), null).getBytes());
                delegate.response(response);
                return;
            }
        }
        getAsync(url, null, parameters, delegate);
    }

    /**
     * Multipart text with strBoundary, turned into bytes in the default charset.
     */
    public DalriTorResponse post(String url, Bundle parameters) {
        byte[] postData = encodePostBody(parameters, strBoundary, "").getBytes();
        return getOrOkHttpPost(url, null, postData);
    }

    public DalriTorResponse post(String url, Map<String, List<String>> headers, byte[] postData) {
        return getOrOkHttpPost(url, headers, postData);
    }

    /**
     * Same status and exception mapping as the GET helpers; a 200 body is read in one call with
     * ResponseBody.bytes().
     */
    private DalriTorResponse getOrOkHttpPost(String url, Map<String, List<String>> headers, byte[] postData) {
        DalriTorResponse baiDuResponse = null;
        Response response = null;
        try {
            Request request = DalriTorRequest.createPostRequest(url, headers, postData);
            response = DalriTorOkHttpClient.getOkHttpClient().newCall(request).execute();
            int cCode = response.code();
            if (cCode != 200) {
                String errMsg = response.message();
                baiDuResponse = new DalriTorResponse(cCode, null, DalriTorResult.jsonFormat(cCode, errMsg, null).getBytes());
            }
            if (baiDuResponse == null) {
                byte[] responseContents = response.body().bytes();
                baiDuResponse = new DalriTorResponse(cCode, null, responseContents);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            String eErr = "网络连接失败,请检查网络";
            int eCode = -990003;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            String eErr = "请求超时,请重试";
            int eCode = -990006;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            String eErr = "数据获取失败,请稍后重试";
            int eCode = -990004;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            String eErr = "未知错误,请稍后重试";
            int eCode = -990005;
            baiDuResponse = new DalriTorResponse(eCode, null, DalriTorResult.jsonFormat(eCode, eErr, null).getBytes());
        }
        if (response != null) {
            response.close();
        }
        return baiDuResponse;
    }

    public void postAsync(final String url, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        postAsync(url, null, parameters, delegate);
    }

    /**
     * Sends the Bundle as JSON object text; a value that put rejects is reported to the delegate
     * with -990005 on the caller's thread before any request.
     */
    public void postAsyncSign(final String url, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        JSONObject jsonBody = new JSONObject();
        for (String key : parameters.keySet()) {
            try {
                jsonBody.put(key, JSONObject.wrap(parameters.get(key)));
            } catch (JSONException e) {
                DalriTorResponse response = new DalriTorResponse(-990005, null, DalriTorResult.jsonFormat(-990005, e.getMessage(), null).getBytes());
                delegate.response(response);
                return;
            }
        }
        postAsync(url, null, jsonBody.toString().getBytes(), delegate);
    }

    /**
     * Sent as bytes in the default charset; a null string throws before anything is queued.
     */
    public void postAsyncByJson(final String url, final String parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        postAsync(url, null, parameters.getBytes(), delegate);
    }

    /**
     * Same JSON conversion and error path as postAsyncSign, with headers passed on to the
     * byte-array overload.
     */
    public void postAsync(final String url, final Map<String, List<String>> headers, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        JSONObject jsonBody = new JSONObject();
        for (String key : parameters.keySet()) {
            try {
                jsonBody.put(key, JSONObject.wrap(parameters.get(key)));
            } catch (JSONException e) {
                DalriTorResponse response = new DalriTorResponse(-990005, null, DalriTorResult.jsonFormat(-990005, e.getMessage(), null).getBytes());
                delegate.response(response);
                return;
            }
        }
        postAsync(url, headers, jsonBody.toString().getBytes(), delegate);
    }

    /**
     * Queues the blocking post on singleThreadPool and passes the delegate call to
     * excuteInMainThread; with a null delegate the result is discarded.
     */
    public void postAsync(final String url, final Map<String, List<String>> headers, final byte[] postData, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        Runnable r = new Runnable() {
            public void run() {
                final DalriTorResponse resp = post(url, headers, postData);
                if (delegate != null)
                    DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            delegate.response(resp);
                        }
                    });
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(r);
    }

    /**
     * Keys are dropped and values are joined with no separator, so {a:"x", b:"y"} sends "xy" in
     * the Bundle's iteration order; a null value adds the text "null".
     */
    public void postAsyncString(final String url, final Bundle parameters, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        StringBuilder temp = new StringBuilder();
        for (String key : parameters.keySet()) {
            temp.append(parameters.get(key));
        }
        postAsync(url, null, temp.toString().getBytes(), delegate);
    }


    /**
     * Copies the stream to its end in 1024-byte chunks; it does not close the stream, which is
     * left to whoever owns the response.
     */
    public static byte[] readStream(BufferedInputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        return data;
    }
}
