/*
 * Activity lifecycle events a channel wants forwarded. YWChannelProvider forwards them;
 * ValrinexChannelGameSDK implements it.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;
import android.content.Intent;

public interface IYWSDKLifecycle {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);
}
