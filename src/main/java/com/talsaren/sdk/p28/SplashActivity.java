/*
 * Shows the WanSplashActivity splash without a title bar. When the splash ends, it starts the
 * Activity named in ZgSdk.mainActivity and finishes itself.
 */
package com.talsaren.sdk.p28;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.sum.wsdk.WanSplashActivity;
import com.talsaren.sdk.ZgSdk;
import com.talsaren.sdk.utils.LogUtil;

/**
 * P28 启动页 Activity
 * 继承 WanSplashActivity，在启动页结束后跳转到主 Activity
 */
public class SplashActivity extends WanSplashActivity {

    private static final String TAG = "【P28】SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashStop() {
        go();
    }

    /**
     * 跳转到 ZgSdk.mainActivity 指定的主 Activity
     */
    private void go() {
        if (isFinishing()) {
            LogUtil.e(TAG + ": go: Activity正在销毁，取消跳转");
            return;
        }

        try {
            // The class is resolved by name at runtime; if it cannot be found, no Activity starts
            // and this splash is not finished.
            Intent intent = new Intent(this, Class.forName(ZgSdk.mainActivity));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG + ": go: 找不到主Activity " + ZgSdk.mainActivity + ", " + e);
        }
    }
}
