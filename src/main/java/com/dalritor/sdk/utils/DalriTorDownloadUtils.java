/*
 * Downloads an APK over HTTP with OkHttp and keeps it as one file, 1.apk, in a directory chosen
 * once when the singleton is built. downloadApk enqueues the request. On a successful response,
 * startWriteApk either reuses an existing 1.apk whose size matches the body length or streams the
 * body to disk. Progress, success and failure go to OnDownloadListener. startWriteApk and
 * deleteFileApk both work on that same file.
 */
package com.dalritor.sdk.utils;

import android.text.TextUtils;

import com.dalritor.sdk.model.DalriTorConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Apk下载工具类
 */
public class DalriTorDownloadUtils {

    private String path;

    public static DalriTorDownloadUtils getInstance() {
        return DalriTorDownloadUtilsHolder.INSTANCE;
    }

    /**
     * Runs once, on the first getInstance call, and uses DalriTorConfig.s_Activity as the Context,
     * so that field must already be set; the resulting directory is the app storage path plus
     * dalritor/apk.
     */
    private DalriTorDownloadUtils() {
        this.path = new DalriTorGetStorageUtils()
                .getStoragePath(DalriTorConfig.s_Activity, "dalritor" + File.separator + "apk");

        File file = new File(this.path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    private static class DalriTorDownloadUtilsHolder {
        private static final DalriTorDownloadUtils INSTANCE = new DalriTorDownloadUtils();
    }

    /**
     * Holds the instance lock across the whole check-and-write so two responses cannot write 1.apk
     * at the same time. It runs on OkHttp's callback thread, so every listener call arrives off
     * the main thread.
     */
    private void startWriteApk(Response response, OnDownloadListener listener) {
        synchronized (this) {
            if (!TextUtils.isEmpty(this.path)) {
                File cacheFile = new File(this.path, "1.apk");
                // A leftover file counts as complete only if its size equals the reported body
                // length. When the length is unknown (-1) it can never match, so the old file is
                // deleted and the body is downloaded again.
                if (cacheFile.exists() && response.body() != null) {
                    // 校验缓存Apk是否完整
                    if (response.body().contentLength() == cacheFile.length()) {
                        listener.onDownloadSuccess(cacheFile);
                        return;
                    } else {
                        this.deleteFileApk();
                    }
                }
            }

            if (!TextUtils.isEmpty(this.path)) {
                File file = new File(this.path, "1.apk");
                InputStream is = null;
                byte[] buf = new byte[8192];
                int len;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float ratio times 100, truncated: 4096 of 8192 bytes gives 50. No
                            // progress is reported when total is -1 (unknown) or 0.
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();

                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    // Read and write errors reach the listener. A partial 1.apk stays on disk, and
                    // the size check replaces it on a later download when the lengths differ.
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void deleteFileApk() {
        if (!TextUtils.isEmpty(this.path)) {
            File file = new File(this.path, "1.apk");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void downloadApk(String url, OnDownloadListener listener) {
        // removeHeader followed by addHeader leaves exactly one User-Agent, built from
        // DalriTorDeviceUtils.getUserAgent() plus the suffix CXOkHttp.
        Request request = new Request.Builder().url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", DalriTorDeviceUtils.getUserAgent() + "CXOkHttp")
                .build();

        // Each call builds a new client with 20-second connect, read and write timeouts.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response becomes a failure carrying the status code, e.g. HTTP 404,
                // and nothing is written to disk.
                if (!response.isSuccessful()) {
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                startWriteApk(response, listener);
                // The response is closed after writing, including when the cached file was reused.
                response.close();
            }
        });
    }

    /**
     * 下载监听
     */
    public interface OnDownloadListener {
        // 下载成功
        void onDownloadSuccess(File file);

        // 下载进度
        void onDownloading(int progress);

        // 下载失败
        void onDownloadFailed(Exception e);
    }
}
