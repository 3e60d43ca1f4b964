/*
 * The ZG login result handed to the game. ValrinexChannelGameSDK passes one to ZgSdk.gameLogin.
 */
package com.talsaren.sdk.listener;

import com.talsaren.sdk.entity.UserInfo;

public interface UserListener {
    void callback(UserInfo userInfo);
}
