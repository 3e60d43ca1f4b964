/*
 * A channel that can log out on its own (account switch, SDK screens) and tells the union SDK.
 * YWChannelProvider sets the callback; ValrinexChannelGameSDK implements it.
 */
package com.ixlefen.game.base.api;

import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;

public interface IYWChannelLogout extends IYWChannel {
    void setLogout(OnChannelLogoutCallback callback);
}
