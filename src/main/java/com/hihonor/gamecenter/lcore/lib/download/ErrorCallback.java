/*
 * Receives a failure as an integer code plus a message.
 */
package com.hihonor.gamecenter.lcore.lib.download;

/**
 * description:错误回调
 */
public interface ErrorCallback {
    void onError(int code, String message);
}
