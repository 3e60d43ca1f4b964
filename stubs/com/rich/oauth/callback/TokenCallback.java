/* Stand-in for the RichAuth one-tap login SDK's login callback (see RichAuth). */
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String requestId);

    void onTokenFailureResult(String reason);

    void onCheckboxCheckedChange(boolean checked);

    void onAuthLoginListener(Context context);

    void onLoginClickStart(Context context, JSONObject data);

    void onLoginClickComplete(Context context, JSONObject data);

    void onCheckboxChecked(Context context, JSONObject data);

    void onPressBackListener(Context context);
}
