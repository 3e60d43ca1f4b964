/*
 * The game activity's lifecycle events as the SDK takes them; DalriTorGameCommon implements it.
 */
package com.dalritor.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;

public interface IDalriTorGameLifecycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
