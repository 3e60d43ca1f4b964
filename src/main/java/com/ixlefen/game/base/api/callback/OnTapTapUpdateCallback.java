/*
 * Told when the player cancels a channel's update. IYWUpdateApi channels call it; YWCommonSDK
 * passes it through YWUnionSDK.
 */
package com.ixlefen.game.base.api.callback;

public interface OnTapTapUpdateCallback {
    void onCancel();
}
