/*
 * Result of a ZG server call: the result, or a code and message with it. ZgSdk and
 * ZgRewardVideoOrder answer through it; ChannelAdapter passes one.
 */
package com.talsaren.sdk.listener;

public interface Listener<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg, T result);
}
