/*
 * The channel's logout result (IYWChannel.logout, IYWChannelLogout.setLogout); LoginOutControl and
 * YWChannelProvider pass one.
 */
package com.ixlefen.game.base.api.callback;

public interface OnChannelLogoutCallback {
    void onComplete(String resp);
}
