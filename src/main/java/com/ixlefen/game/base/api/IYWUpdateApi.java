/*
 * A channel that runs its own app update; YWChannelProvider hands update to it.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;

public interface IYWUpdateApi {
    void update(Activity activity, OnTapTapUpdateCallback callback);
}
