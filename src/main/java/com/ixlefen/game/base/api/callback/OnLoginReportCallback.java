package com.ixlefen.game.base.api.callback;

import android.app.Activity;

/** A channel that wants to see the union login result before the game does. */
public interface OnLoginReportCallback {
    void reportLoginSuccess(Activity activity, int busiCode, String resp);

    void reportLoginFailed(Activity activity, int busiCode, String errMsg);
}
