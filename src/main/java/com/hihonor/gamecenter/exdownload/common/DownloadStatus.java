/*
 * States of a download in the game center app, with the codes DownloadInfoBean carries.
 * ExDownloadClient and DownloadStateListener read it.
 */
package com.hihonor.gamecenter.exdownload.common;

public enum DownloadStatus {
    NONE(0), WAITING(1), START(2), DOWNLOADING(3), PAUSED(4), FAILED(5), INSTALLING(6), INSTALLED(7);

    private final int code;

    DownloadStatus(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
