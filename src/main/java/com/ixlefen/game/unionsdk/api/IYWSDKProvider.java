/*
 * Defines what a channel-specific SDK provider must do. It covers the account flow (init, login,
 * pay, logout, exit, account deletion), optional features such as sharing, the menu bar and VIP or
 * real-name queries, and forwarding of every Activity lifecycle callback. Callers pass the current
 * Activity and either a JSONObject of parameters or a typed callback. Apart from the few boolean
 * queries, results come back through callbacks rather than return values. The four default methods
 * only log, so an implementer can skip lifecycle hooks that only some channels need.
 */
package com.ixlefen.game.unionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public interface IYWSDKProvider {

    void init(Activity activity, JSONObject params);

    void login(Activity activity, JSONObject params);

    void pay(Activity activity, JSONObject params);

    void getYinYongBaoBalance(Activity activity, JSONObject params, OnGetBalanceCallback callback);

    /**
     * Takes a raw map instead of a JSONObject, so the key names and value types are fixed only by
     * agreement between caller and implementation.
     */
    void setExtraData(Activity activity, HashMap<String, Object> params);

    void share(Activity activity, YWShareData shareData, OnShareCallback shareCallback);

    void initShare(Activity activity);

    void showMenubar(Activity activity);

    void hideMenubar(Activity activity);

    void getGameVIPState(Activity activity, OnGameVIPCallback gameVIPCallback);

    void getRealNameInfo(Activity activity, OnRealNameCallback realNameCallback);

    void logout(Activity activity, JSONObject params);

    /**
     * Answers synchronously from current state, unlike logout, which reports through the union
     * handler.
     */
    boolean hasLogout(Activity activity);

    void exit(Activity activity, JSONObject params);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void getNotice(JSONObject params);

    void getBaseInfo(Activity activity, JSONObject params);

    boolean isOpenFromGameCenter(Activity activity);

    void openGameCenterApp(Activity activity, JSONObject params);

    void checkSubProductStatus(Activity activity, String product, OnProductStatusCallback productStatusCallback);

    void deleteAccount(Activity activity);

    boolean hasDelete(Activity activity);

    /**
     * Can be asked with any Context rather than an Activity, and answers synchronously.
     */
    boolean isInitBugly(Context context);

    /**
     * A separate overload from onCreate(Activity). The default only logs, so an implementer that
     * needs the saved state must override it; overriders may call IYWSDKProvider.super.onCreate to
     * keep the log line.
     */
    default void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.d("onCreate with savedInstanceState");
    }

    default void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.d("onWindowFocusChanged");
    }

    /**
     * The default returns false, which leaves the key event unconsumed so the Activity's normal
     * handling continues.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyDown");
        return false;
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("onRestoreInstanceState");
    }
}
