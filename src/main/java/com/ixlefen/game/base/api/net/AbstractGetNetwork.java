/*
 * Base for a blocking HTTP GET job run as a Runnable: run calls realGet, which opens a connection
 * to requestUrl, applies default and extra headers, lets the subclass adjust the connection, then
 * reads the whole body. A 200 reply goes to success as a string. Any other status goes to error
 * with the HTTP code and message, and an IOException goes to error with HttpConstant.HTTP_ERROR.
 * Subclasses supply success, error and setRequestProperty, and may override the timeouts.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class AbstractGetNetwork implements Runnable {
    /**
     * Public, so callers may change the target before run. realGet reads it once into a local
     * variable.
     */
    public String requestUrl;
    public Map<String, String> extraHeader;

    public AbstractGetNetwork(String url) {
        this.requestUrl = url;
    }

    /**
     * Connect timeout in milliseconds, 30 seconds unless a subclass overrides it.
     */
    public int connTimeOut() {
        return 30000;
    }

    /**
     * Read timeout in milliseconds, 10 seconds unless a subclass overrides it.
     */
    public int readTimeOut() {
        return 10000;
    }

    public void realGet() {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String url = requestUrl;
        try {
            LogUtil.i("request url : " + url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(connTimeOut());
            conn.setReadTimeout(readTimeOut());
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("system", DeviceUtil.getOSVersionName());
            // Extra headers are set after the defaults, so a key such as Charset here replaces the
            // default value.
            if (extraHeader != null) {
                for (String key : extraHeader.keySet()) {
                    conn.setRequestProperty(key, extraHeader.get(key));
                }
            }
            //连接，从postUrl.openConnection()至此的配置必须要在connect之前完成，
            setRequestProperty(conn).connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                // Reads in 1 KB chunks until read returns -1, so the whole body is held in memory
                // before success receives it.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // Decodes the bytes with the platform default charset, not with the Charset header
                // sent in the request.
                String back = baos.toString();
                LogUtil.i(url + " AbstractGetNetwork 200 back str : " + back);
                success(back);
            } else {
                int code = conn.getResponseCode();
                String message = conn.getResponseMessage();
                LogUtil.i(url + " AbstractGetNetwork back str : " + code + message);
                error(code, message);
            }

        } catch (IOException e) {
            error(HttpConstant.HTTP_ERROR, e.getMessage());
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

    boolean isNeededToken() {
        return false;
    }

    public abstract void success(String result);

    public abstract void error(int code, String message);

    @Override
    public void run() {
        realGet();
    }

    public abstract HttpURLConnection setRequestProperty(HttpURLConnection conn);

    public void setExtraHeader(Map<String, String> extraHeader) {
        this.extraHeader = extraHeader;
    }
}
