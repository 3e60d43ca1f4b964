/*
 * An ad/attribution plug-in, loaded by class name; needs a public no-argument constructor.
 * YWAdControl, YWSolarAdControl and YWRYAdControl load it.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public interface IYWADProvider {
    void init(Activity activity, String params);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void setLoginData(JSONObject data);

    void setCustomEvent(JSONObject data);

    void setPurchaseData(JSONObject data);

    void setOrderData(JSONObject data);

    void setRegisterData(HashMap data);

    String getChannel(Activity activity);
}
