/*
 * Told when the channel logs out (gameLogout, setAppLogoutListener); the game's one goes through
 * ZgSdk to the ChannelAdapter.
 */
package com.talsaren.sdk.listener;

public interface LogoutListener {
    void callback();
}
