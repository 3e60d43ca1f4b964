/*
 * Log of the download hand-off, written by ExDownloadFacade and ExDownloadClient.
 */
package com.hihonor.gamecenter.exdownload.common;

import android.util.Log;

public final class ExDownloadLog {
    public static final ExDownloadLog INSTANCE = new ExDownloadLog();

    private ExDownloadLog() {
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
