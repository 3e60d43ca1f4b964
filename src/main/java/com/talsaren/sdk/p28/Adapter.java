/*
 * Channel adapter that fills in the ChannelAdapter callbacks by forwarding lifecycle events and
 * game actions (login, logout, purchase, log reporting) straight to the static methods of Sdk28
 * with unchanged arguments. Callbacks it does not need are empty: configuration and focus changes,
 * state saving and restoring, purchase and login-success notices, and attachBaseContext. onKeyDown
 * is the only handler with logic of its own. It is gated by the SUPPORTED_METHODS list and hands
 * the back key to the WsdkManger exit dialog.
 */
package com.talsaren.sdk.p28;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sum.wsdk.WsdkManger;
import com.talsaren.sdk.ChannelAdapter;
import com.talsaren.sdk.entity.PurchaseInfo;
import com.talsaren.sdk.entity.ReportingLogInfo;
import com.talsaren.sdk.listener.LoginListener;
import com.talsaren.sdk.listener.LogoutListener;

public class Adapter extends ChannelAdapter {
    /**
     * Names checked by isMethodSupported; only onKeyDown consults this list, so removing the entry
     * turns that key handling off.
     */
    private static final String[] SUPPORTED_METHODS = new String[]{"onKeyDown"};


    public Adapter() {
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void appCreate(Context context) {
        Sdk28.appCreate(context);
    }

    @Override
    public void activityCreate(Activity act) {
        Sdk28.activityCreate(act);
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration bean) {
    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean bean) {
    }

    @Override
    public void onSaveInstanceState(Activity act, Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy(Activity act) {
        Sdk28.onDestroy(act);
    }

    @Override
    public void onPause(Activity act) {
        Sdk28.onPause(act);
    }

    @Override
    public void onStart(Activity act) {
        Sdk28.onStart(act);
    }

    @Override
    public void onRestart(Activity act) {
        Sdk28.onRestart(act);
    }

    @Override
    public void onResume(Activity act) {
        Sdk28.onResume(act);
    }

    @Override
    public void onStop(Activity act) {
        Sdk28.onStop(act);
    }

    @Override
    public boolean onKeyDown(Activity act, int keyCode, KeyEvent event) {
        // The check always passes while "onKeyDown" is listed, so it acts as a switch, not a
        // runtime capability test.
        if (this.isMethodSupported("onKeyDown")) {
            // Every key other than back falls through and returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                int code = WsdkManger.getInstance(act).showExitDialod(act);
                // Any result other than -1 marks the event as consumed, so the activity skips its
                // own back handling; -1 returns false and lets the default handling proceed.
                if (code != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Sdk28.onActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Sdk28.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Sdk28.onNewIntent(activity, intent);
    }

    @Override
    public void gamePurchase(Activity activity, PurchaseInfo bean) {
        Sdk28.gamePurchase(activity, bean);
    }

    @Override
    public void gameLogin(Activity activity, LoginListener loginListener) {
        Sdk28.gameLogin(activity, loginListener);
    }

    @Override
    public void gameLogout(Activity activity, LogoutListener loginListener) {
        Sdk28.gameLogout(activity, loginListener);
    }

    @Override
    public void gameLog(Activity activity, ReportingLogInfo reportingLogInfo) {
        Sdk28.gameLog(activity, reportingLogInfo);
    }

    @Override
    public void onPurchase(Activity activity, int status) {
    }

    @Override
    public void onLoginSucc(Activity activity) {
    }

    @Override
    public void setAppLogoutListener(Activity activity, LogoutListener logoutListener) {
        Sdk28.setAppLogoutListener(activity, logoutListener);
    }

    @Override
    public void appLogout(Activity activity) {
        Sdk28.appLogout(activity);
    }

    /**
     * Linear, case-sensitive exact-match search over SUPPORTED_METHODS; a null argument returns
     * false because m.equals(null) is false.
     */
    private boolean isMethodSupported(String method) {
        for (String m : SUPPORTED_METHODS) {
            if (m.equals(method)) {
                return true;
            }
        }
        return false;
    }
}
