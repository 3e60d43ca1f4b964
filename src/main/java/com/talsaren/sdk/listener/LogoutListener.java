package com.talsaren.sdk.listener;

public interface LogoutListener {
    void callback();
}
