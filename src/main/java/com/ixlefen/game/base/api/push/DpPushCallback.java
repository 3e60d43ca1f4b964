/*
 * Notification and pass-through messages of the push service (DpPushUtil); InitControl sets one.
 */
package com.ixlefen.game.base.api.push;

import android.content.Context;

public interface DpPushCallback {
    void onNotificationClicked(Context context, String msg, String param);

    void onNotificationShowed(Context context, String msg, String param);

    void onPassThrough(Context context, String msg, String param);
}
