/*
 * The channel adapter's login result. ChannelAdapter passes it to Sdk28's login.
 */
package com.talsaren.sdk.listener;

import com.talsaren.sdk.entity.LoginInfo;

public interface LoginListener {
    void callback(LoginInfo loginInfo);
}
