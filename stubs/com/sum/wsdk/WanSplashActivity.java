/*
 * Stand-in for the 28 SDK's splash screen (com.sum.wsdk), an outside SDK not available here. It
 * shows no art: the splash ends at once, on the main thread, through onSplashStop.
 */
package com.sum.wsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class WanSplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(this::onSplashStop);
    }

    public void onSplashStop() {
    }
}
