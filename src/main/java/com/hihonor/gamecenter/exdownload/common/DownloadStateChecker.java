/*
 * Rules on download states; ExDownloadClient asks which states can resume.
 */
package com.hihonor.gamecenter.exdownload.common;

public final class DownloadStateChecker {
    private DownloadStateChecker() {
    }

    /** A paused or failed download is resumed rather than started again. */
    public static boolean isResumable(int status) {
        return status == DownloadStatus.PAUSED.code() || status == DownloadStatus.FAILED.code();
    }
}
