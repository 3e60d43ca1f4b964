package com.hihonor.gamecenter.lcore.lib.download;

import com.hihonor.gamesdk.okdownload.DownloadTask;

import java.io.IOException;

/**
 * description:开始，进度，并完成时的回调
 */
public abstract class DownloadCallback {

    /**
     * 完成时的回调
     */
    public abstract void onComplete(String apkPath) throws IOException;

    /**
     * 开始下载时的回调
     */
    public void onStart(DownloadTask downloadTask) {
    }


    /**
     * 进度回调
     */
    public void onProgress(DownloadTask task, int progress)  {
    }

    /**
     * 取消下载时的回调
     */
    public void onCancel() {
    }

    /**
     * 下载出错时的回调
     */
    public abstract void onError();

}
