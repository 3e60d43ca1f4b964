/*
 * Result of a channel's extra function (otherFunction), from YWCommonSDK through YWUnionSDK and
 * YWChannelProvider to IYWChannel.
 */
package com.ixlefen.game.base.api.callback;

public interface OnOtherFuncCallback {
    void onComplete(String resp);
}
