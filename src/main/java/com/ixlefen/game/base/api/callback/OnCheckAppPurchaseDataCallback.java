package com.ixlefen.game.base.api.callback;

import java.util.List;

/** Unconsumed purchases a channel still holds. */
public interface OnCheckAppPurchaseDataCallback {
    void onSuccess(List<String> appPurchaseData, List<String> appPurchaseDataSig);

    void onFail();
}
