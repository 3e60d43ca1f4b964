package com.talsaren.sdk.listener;

import com.talsaren.sdk.entity.LoginInfo;

/** The channel adapter's login result. */
public interface LoginListener {
    void callback(LoginInfo loginInfo);
}
