/*
 * Callback returning a success flag with the APK download info bean, or an error code and message.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;

public interface ApkDownloadCallback {
    void onResult(boolean bIsSuccess, LApkDownloadInfoBean apkDownloadInfoBean);
    void onError(int code, String message);
}
