/*
 * Proxy activity tied to the plugin image named by getPluginName; it logs before and after the
 * parent's onCreate, then changes the window flags.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class GCActivity extends PluginProxyActivity {

    private static final String TAG = "ProxyActivity";
    public static final Companion Companion = new Companion();

    @Override
    protected String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }


    @Override
    public void onCreate(Bundle bundle) {
        GCLog.Companion.d(TAG, "onCreate:pre");
        super.onCreate(bundle);
        GCLog.Companion.d(TAG, "onCreate:post");
        // Value and mask are both 1024, so only that bit changes and it is turned on, after
        // super.onCreate has run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
