package com.talsaren.sdk.listener;

public interface Listener<T> {
    void onSuccess(T result);

    void onFailed(int code, String msg, T result);
}
