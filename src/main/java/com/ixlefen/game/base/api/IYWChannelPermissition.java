/*
 * A channel that wants the permission request results; YWChannelProvider hands them on, and
 * IYWSDKFullLifecycle extends it.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;

public interface IYWChannelPermissition {
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
