/*
 * Result of the ZG layer's activity set-up (ZgActivity.onCreate, ZgSdk.initActivity);
 * ValrinexChannelGameSDK passes one.
 */
package com.talsaren.sdk.listener;

public interface InitListener {
    void success(String msg);

    void failed(int code, String msg);
}
