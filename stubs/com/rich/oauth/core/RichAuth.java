/* Stand-in for the RichAuth one-tap phone login SDK: a device without carrier one-tap login, so pre-login always fails. */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Context context, String configId, InitCallback callback) {
        callback.onInitSuccess();
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        callback.onPreLoginFailure("no one-tap login on this device");
    }

    /** No SIM carrier: none of "1" (CMCC), "2" (Unicom), "3" (Telecom). */
    public String getOperatorType(Context context) {
        return "0";
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        callback.onTokenFailureResult("no one-tap login on this device");
    }

    public void setSecondPrivacyCallback(boolean enabled) {
    }

    public void closeOauthPage() {
    }
}
