/*
 * Stand-in for the Honor game-center download-install service SDK (com.hihonor.downloadinstall):
 * the listener of its download and install events. Called members only.
 */
package com.hihonor.downloadinstall;

public interface DownloadInstallListener {
    void onServiceShutdown();

    void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg);

    void onDownloadPause(int id, String pkgName);

    void onDownloadProgress(int id, String pkgName, long downloaded, long total, float percent);

    void onDownloadStart(int id, String pkgName);

    void onDownloadSuccess(int id, String pkgName);

    void onDownloadWaiting(int id, String pkgName);

    void onInstallFail(int id, String pkgName, int errorCode, String errorMsg);

    void onInstallStart(int id, String pkgName);

    void onInstallSuccess(int id, String pkgName);
}
