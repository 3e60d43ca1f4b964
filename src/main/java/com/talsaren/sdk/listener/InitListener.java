package com.talsaren.sdk.listener;

public interface InitListener {
    void success(String msg);

    void failed(int code, String msg);
}
