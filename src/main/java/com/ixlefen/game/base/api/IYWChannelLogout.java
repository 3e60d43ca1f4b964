package com.ixlefen.game.base.api;

import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;

/** A channel that can log out on its own (account switch, SDK screens) and tells the union SDK. */
public interface IYWChannelLogout extends IYWChannel {
    void setLogout(OnChannelLogoutCallback callback);
}
