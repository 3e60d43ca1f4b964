/*
 * Callback for a download's start, each retry with its count and package name, and errors.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface DownloadCallback {

    void onStart();

    void onRetry(int num, String gamePackage);

    void onError(int code, String message);
}
