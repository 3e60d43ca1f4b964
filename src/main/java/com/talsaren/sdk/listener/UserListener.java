package com.talsaren.sdk.listener;

import com.talsaren.sdk.entity.UserInfo;

/** The ZG login result handed to the game. */
public interface UserListener {
    void callback(UserInfo userInfo);
}
