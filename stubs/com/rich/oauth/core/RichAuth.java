/* Stand-in for the RichAuth one-tap phone login SDK: a device without carrier one-tap login, so pre-login always fails. */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;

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
}
