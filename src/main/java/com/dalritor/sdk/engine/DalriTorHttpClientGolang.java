/*
 * Sends POST requests through a newly built OkHttpClient with 20-second connect, read and write
 * timeouts and a User-Agent made from DalriTorDeviceUtils.getUserAgent() plus a fixed suffix.
 * postClient sends a JSON body on DalriTorThreadUtils' single-thread pool and ignores the outcome.
 * post and postAsync send a multipart form and return a DalriTorResponse built with the same status
 * and error-code rules as DalriTorHttpClient. Each call builds its own client, so nothing configured
 * on DalriTorOkHttpClient's shared client applies here.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DalriTorHttpClientGolang {


    /**
     * Failures are only printed; the caller gets no result either way.
     */
    private void getOrOkHttpPost(String url, String params) {
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // removeHeader before addHeader leaves exactly one User-Agent value.
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp")
                    .post(RequestBody.create(mediaType, params))
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            okHttpClient.newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postClient(final String url, final String param) {
        Runnable r = new Runnable() {
            public void run() {
                getOrOkHttpPost(url, param);
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(r);
    }

    public DalriTorResponse post(String url, Map<String, String> parms) {
        return getOrOkHttpPostWithDelegate(url, parms);
    }

    private DalriTorResponse getOrOkHttpPostWithDelegate(String url, Map<String, String> parms) {
        DalriTorResponse baiDuResponse = null;
        Response response = null;
        // Exceptions map as in DalriTorHttpClient: -990003 unknown host, -990006 timeout, -990004
        // other I/O, -990005 anything else, with the narrower catches first.
        try {
            // Null values are skipped; a null or all-null map leaves no parts, so builder.build()
            // throws and the call ends with status -990005.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (parms != null) {
                for (String key : parms.keySet()) {
                    if (parms.get(key) != null) {
                        builder.addFormDataPart(key, parms.get(key));
                    }
                }
            }
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp")
                    .post(builder.build())
                    .build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            response = okHttpClient.newCall(request).execute();
            int cCode = response.code();
            // Any status but 200 is wrapped with jsonFormat and the reason phrase; only 200 reads
            // the body.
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
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return baiDuResponse;
    }

    /**
     * Same chunked copy as DalriTorHttpClient.readStream; the stream is left open.
     */
    private static byte[] readStream(BufferedInputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(1024);
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        return data;
    }

    /**
     * Unlike DalriTorHttpClient's async methods, the delegate is called directly on the pool thread,
     * so a delegate that touches the UI must switch threads itself.
     */
    public void postAsync(final String url, final Map<String, String> parms, final DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        Runnable r = new Runnable() {
            public void run() {
                DalriTorResponse resp = post(url, parms);
                if (delegate != null)
                    delegate.response(resp);
            }
        };
        DalriTorThreadUtils.INSTANCE.singleThreadPool(r);
    }
}
