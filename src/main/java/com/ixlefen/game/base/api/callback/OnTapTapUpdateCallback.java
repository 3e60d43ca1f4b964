package com.ixlefen.game.base.api.callback;

/** Told when the player cancels a channel's update. */
public interface OnTapTapUpdateCallback {
    void onCancel();
}
