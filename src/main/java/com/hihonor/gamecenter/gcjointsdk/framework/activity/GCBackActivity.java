/*
 * Same shape as GCActivity and bound to the same plugin image: it logs around the parent's
 * onCreate, then turns on window flag bit 1024.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class GCBackActivity extends PluginProxyActivity {

    public static final Companion Companion = new Companion();

    @Override
    protected String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Uses the literal tag "ProxyActivity", the same tag GCActivity logs under, so both
        // activities' lines share it.
        GCLog.Companion.d("ProxyActivity", "onCreate:pre");
        super.onCreate(bundle);
        GCLog.Companion.d("ProxyActivity", "onCreate:post");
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
