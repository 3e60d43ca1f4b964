/*
 * Declares the callbacks an activity stub receives: the standard lifecycle hooks, plus application
 * init and destroy, new intents, configuration changes, permission and activity results, and state
 * saving. Every method except onNewIntent takes the Activity (named context in some), so one
 * implementation can serve whichever activity forwards its events to it.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity周期接口
 */
public interface SGActivityStubInf {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void applicationInit(Activity activity);

    void onNewIntent(Intent intent);

    void applicationDestroy(Activity activity);

    void onConfigurationChanged(Activity context, Configuration newConfig);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Activity context, Bundle outState);
}
