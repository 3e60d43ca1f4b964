/*
 * Progress and errors of a download the game center app runs for this package.
 * DownloadStateListener implements it; ExDownloadClient calls it.
 */
package com.hihonor.gamecenter.exdownload.api;

import com.hihonor.gamecenter.download.bean.DownloadInfoBean;

public interface ExDownloadCallback {
    void onInfo(DownloadInfoBean downloadInfoBean);

    void onError(String packageName, int code);
}
