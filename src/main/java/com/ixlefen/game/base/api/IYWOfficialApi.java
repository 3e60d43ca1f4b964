/*
 * A channel that can delete the player's account; YWChannelProvider hands deleteAccount to it.
 * ValrinexChannelGameSDK implements it.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;

public interface IYWOfficialApi {
    void deleteAccount(Activity activity);
}
