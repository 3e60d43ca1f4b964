/*
 * Base for a blocking HTTP POST job run as a Runnable: run calls the final realPost, which sends
 * params as a UTF-8 body with the Content-Type from getPostType, then reads the full reply. The
 * flow matches the GET base. A 200 body goes to success, any other status goes to error with its
 * code and message, and an IOException goes to error with HttpConstant.HTTP_ERROR. Subclasses
 * provide success, error, tokenFailed and the setRequestProperty hook, and may override the
 * content type and timeouts.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class AbstractPostNetwork implements Runnable {
    public String requestUrl;
    public String params;
    public Map<String, String> extraHeader;
    /**
     * Defaults to true. Only the three-argument constructor can set it to false.
     */
    public boolean isNeedToken = true;

    public AbstractPostNetwork(String url, String params, boolean isNeedToken) {
        this.requestUrl = url;
        this.params = params;
        this.isNeedToken = isNeedToken;
    }

    public AbstractPostNetwork(String url, String params) {
        this.requestUrl = url;
        this.params = params;
    }

    /**
     * The body is declared as JSON unless a subclass overrides this method to send another type.
     */
    public String getPostType() {
        return "application/json";
    }

    public int connTimeOut() {
        return 30000;
    }

    public int readTimeOut() {
        return 10000;
    }

    /**
     * Final, so subclasses change the request only through the hooks and overridable settings,
     * never through the order of steps.
     */
    public final void realPost() {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String url = requestUrl;
        try {
            LogUtil.i("request url: " + url + "   request params : " + params);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", getPostType());
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            // Output must be enabled before connect, because getOutputStream below throws if it is
            // not.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Extra headers come after the defaults, so they can replace Content-Type, Connection
            // or Charset.
            if (extraHeader != null) {
                for (String key : extraHeader.keySet()) {
                    conn.setRequestProperty(key, extraHeader.get(key));
                }
            }
            //超时
            conn.setConnectTimeout(connTimeOut());
            conn.setReadTimeout(readTimeOut());
            //连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            setRequestProperty(conn).connect();
            // The body is written after connect. params must not be null, because writing null
            // throws an exception that the IOException catch does not handle.
            OutputStreamWriter out = new OutputStreamWriter(
                    conn.getOutputStream(), StandardCharsets.UTF_8);
            //请求参数
            out.write(params);
            //刷新对象流的缓冲区
            out.flush();

            // getResponseCode completes the request, which is why the body is flushed before this
            // point.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                String back = baos.toString();
                LogUtil.i(url + " AbstractPostNetwork back str : " + back);
                success(back);
            } else {
                int code = conn.getResponseCode();
                String message = conn.getResponseMessage();
                error(code, message);
                LogUtil.e(url + message);
            }
        } catch (IOException e) {
            // An IOException from connect, write or read is reported with HTTP_ERROR and the
            // exception message, which may be null.
            error(HttpConstant.HTTP_ERROR, e.getMessage());
            LogUtil.e(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                    baos.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void success(String result);

    public abstract void error(int code, String message);

    public abstract void tokenFailed();

    @Override
    public void run() {
        realPost();
    }

    public abstract HttpURLConnection setRequestProperty(HttpURLConnection conn);

    public void setExtraHeader(Map<String, String> extraHeader) {
        this.extraHeader = extraHeader;
    }
}
