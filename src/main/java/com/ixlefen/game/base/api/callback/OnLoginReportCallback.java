/*
 * A channel that wants to see the union login result before the game does. YWChannelProvider asks
 * it.
 */
package com.ixlefen.game.base.api.callback;

import android.app.Activity;

public interface OnLoginReportCallback {
    void reportLoginSuccess(Activity activity, int busiCode, String resp);

    void reportLoginFailed(Activity activity, int busiCode, String errMsg);
}
