/*
 * Unconsumed purchases a channel still holds. PayControl passes it to IYWCheckHuaweiPay.
 */
package com.ixlefen.game.base.api.callback;

import java.util.List;

public interface OnCheckAppPurchaseDataCallback {
    void onSuccess(List<String> appPurchaseData, List<String> appPurchaseDataSig);

    void onFail();
}
