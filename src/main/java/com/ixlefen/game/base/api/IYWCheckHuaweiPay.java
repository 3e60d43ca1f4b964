package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnCheckAppPurchaseDataCallback;

public interface IYWCheckHuaweiPay {
    void checkAppPurchaseData(Activity activity, OnCheckAppPurchaseDataCallback callback);
}
