// Stand-in for the Honor app market's download SDK: events of a market download.
package com.hihonor.market;

public interface MarketDownloadListener {
    void onServiceShutdown();

    void onDownloadWaiting(int index, String pkg);

    void onDownloadFail(int index, String pkg, int errorCode, String errMsg);

    void onDownloadProgress(int index, String pkg, long completed, long total, float speed);

    void onDownloadStart(int index, String pkg);

    void onInstallFail(int index, String pkg, int errorCode, String errMsg);

    void onDownloadPause(int index, String pkg);

    void onDownloadSuccess(int index, String pkg);

    void onInstallStart(int index, String pkg);

    void onInstallSuccess(int index, String pkg);
}
