/*
 * A channel that can look up its unconsumed purchases; PayControl asks it before a payment.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnCheckAppPurchaseDataCallback;

public interface IYWCheckHuaweiPay {
    void checkAppPurchaseData(Activity activity, OnCheckAppPurchaseDataCallback callback);
}
