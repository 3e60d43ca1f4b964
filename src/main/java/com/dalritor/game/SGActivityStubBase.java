/*
 * Supplies empty implementations of every SGActivityStubInf lifecycle and result hook, so a
 * subclass overrides only the callbacks it needs and the rest do nothing when called. Each method
 * receives the activity it runs for, except onNewIntent, which gets only the intent, so an
 * override that needs the activity there must keep it from an earlier call such as onCreate.
 */
package com.dalritor.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalritor.game.interf.SGActivityStubInf;

public class SGActivityStubBase implements SGActivityStubInf {

    public void applicationInit(Activity activity) {

    }

    public void applicationDestroy(Activity activity) {

    }

    public void onCreate(Activity activity) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onStart(Activity pActivity) {

    }

    public void onPause(Activity pActivity) {

    }

    public void onResume(Activity pActivity) {

    }

    public void onStop(Activity pActivity) {

    }

    public void onRestart(Activity pActivity) {

    }

    public void onDestroy(Activity pActivity) {

    }

    public void onConfigurationChanged(Activity pActivity, Configuration newConfig) {

    }

    public void onActivityResult(Activity pActivity, int requestCode, int resultCode, Intent data) {

    }

    public void onRequestPermissionsResult(Activity pActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onSaveInstanceState(Activity pActivity, Bundle outState) {

    }
}
