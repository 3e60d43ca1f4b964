/*
 * Form POSTs to the ZG server (InfoBean.sdkUrl + path) off the calling thread. The answer comes to
 * the handler as a Message: what 0 with the body on HTTP 200, else what = the HTTP code (-1 when
 * there was no answer) with the error text. ZgSdk and ZgRewardVideoOrder call it.
 */
package com.talsaren.sdk.utils;

import android.os.Handler;
import android.os.Message;

import com.talsaren.sdk.ZgSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single shared instance whose thread pool serves every post in the process.
 */
public class HttpHelper {
    private static final HttpHelper instance = new HttpHelper();
    /**
     * A cached pool gives each post a free or new thread, so concurrent posts do not wait behind
     * one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return instance;
    }

    public void post(Handler handler, String path, String formData) {
        executor.execute(() -> {
            // The message is obtained from this handler, so sendMessage delivers it to that
            // handler on its looper.
            Message msg = handler.obtainMessage();
            try {
                // The address is plain concatenation of sdkUrl and path with no separator added,
                // and infoBean is read on every call, so later changes to sdkUrl reach later
                // posts.
                HttpURLConnection conn = (HttpURLConnection) new URL(ZgSdk.infoBean.getSdkUrl() + path).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // A connect or read timeout of 15 seconds ends in the catch block below, giving
                // what -1.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body is written and its stream closed before getResponseCode, which
                // completes the request.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(formData.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // Only 200 counts as success; any other code, such as 204 or 500, becomes what
                // equal to that code.
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            body.write(buffer, 0, len);
                        }
                        msg.what = 0;
                        msg.obj = body.toString(StandardCharsets.UTF_8.name());
                    }
                } else {
                    msg.what = code;
                    // String.valueOf turns a missing response message into the text "null".
                    msg.obj = String.valueOf(conn.getResponseMessage());
                }
            } catch (Exception e) {
                LogUtil.e("【ZGSDK】HttpHelper: " + path + " " + e);
                // Every exception, including a malformed address, a timeout or a failed read,
                // gives what -1.
                msg.what = -1;
                msg.obj = e.toString();
            }
            // The message is sent exactly once per post, after either the success path or the
            // failure path.
            handler.sendMessage(msg);
        });
    }
}
