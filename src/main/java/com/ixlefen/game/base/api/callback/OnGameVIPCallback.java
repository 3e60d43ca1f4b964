/*
 * Callback type of getGameVIPState (IYWSDKProvider, YWUnionSDK); it has no methods and no channel
 * here answers.
 */
package com.ixlefen.game.base.api.callback;

public interface OnGameVIPCallback {
}
