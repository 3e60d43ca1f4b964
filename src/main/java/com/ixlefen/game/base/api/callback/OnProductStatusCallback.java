/*
 * Callback type of checkSubProductStatus (IYWSDKProvider, YWUnionSDK); it has no methods.
 */
package com.ixlefen.game.base.api.callback;

public interface OnProductStatusCallback {
}
