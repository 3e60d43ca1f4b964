/*
 * Plain Android activity with no plugin binding: it logs around Activity.onCreate under its own
 * tag, then turns on window flag bit 1024, using 1024 as both value and mask.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class LGCBackActivity extends Activity {
    private static final String TAG = "LGCBackActivity";

    public static final Companion Companion = new Companion();

    @Override
    public void onCreate(Bundle bundle) {
        GCLog.Companion.d(TAG, "onCreate:pre");
        super.onCreate(bundle);
        GCLog.Companion.d(TAG, "onCreate:post");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only forwards, so getIntent still returns the original intent.
        super.onNewIntent(intent);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
