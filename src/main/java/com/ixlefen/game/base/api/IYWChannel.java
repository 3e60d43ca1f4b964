/*
 * Declares what a channel adapter must support: init, login, pay, logout, exit, a logout-state
 * query and extra-data hand-off. Each entry point takes the current Activity, and most also take a
 * JSON argument and a callback through which the implementation reports its result.
 */
package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public interface IYWChannel{

    void init(Activity activity, OnChannelInitedCallback listener);
    void login(Activity activity, JSONObject jsonObject, OnChannelLoginCallback channelLoginListener);

    void pay(Activity activity, JSONObject jsonObject, OnChannelPayCallback channelPayListener);
    void logout(Activity activity, JSONObject jsonObject, OnChannelLogoutCallback onChannelLogoutCallback);
    boolean hasLogout(Activity activity);

    void setExtraData(Activity activity, HashMap<String, Object> data);
    void exit(Activity activity, JSONObject jsonObject, OnChannelExitCallback exitListener);

    /**
     * The default only logs the function name and JSON at error level, printing an empty string
     * for null. It never calls onOtherFuncCallback, so a caller waiting on that callback gets no
     * reply unless the implementation overrides this.
     */
    default void otherFunction(String functionName, JSONObject jsonCallback, OnOtherFuncCallback onOtherFuncCallback){
        LogUtil.e("functionName: " + functionName + "   jsonObject: " + (
                jsonCallback == null ? "" : jsonCallback.toString()));
    }
}
