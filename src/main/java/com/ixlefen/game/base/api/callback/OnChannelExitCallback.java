/*
 * The channel's exit result (IYWChannel.exit); YWChannelProvider passes one.
 */
package com.ixlefen.game.base.api.callback;

public interface OnChannelExitCallback {
    void onComplete(String resp);
}
