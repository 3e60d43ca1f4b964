/*
 * Callback type of getRealNameInfo (IYWSDKProvider, YWUnionSDK); it has no methods and no channel
 * here answers.
 */
package com.ixlefen.game.base.api.callback;

public interface OnRealNameCallback {
}
