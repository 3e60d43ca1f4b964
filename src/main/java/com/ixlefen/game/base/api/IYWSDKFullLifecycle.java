/*
 * Extends the permission contract with Activity lifecycle hooks a channel must receive.
 * onCreate(Activity), onSaveInstanceState and onConfigurationChanged must be implemented, while
 * the remaining hooks default to logging or no-ops.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.tools.LogUtil;

public interface IYWSDKFullLifecycle extends IYWChannelPermissition{

    void onCreate(Activity activity);
    /**
     * Separate from the one-argument onCreate. The default only logs and does not forward to that
     * overload.
     */
    default void onCreate(Activity activity, Bundle savedInstanceState){
        LogUtil.d("onCreate with savedInstanceState");
    }

    void onSaveInstanceState(Activity activity, Bundle outState);

    default void onRestoreInstanceState(Bundle savedInstanceState){
        LogUtil.d("onRestoreInstanceState");
    }

    default void onWindowFocusChanged(boolean hasFocus){
        LogUtil.d("onWindowFocusChanged");
    }
    /**
     * Returning false means the key event is not consumed by default, so the Activity keeps its
     * normal handling.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event){
        return false;
    }

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
