/*
 * Handles the asynchronous reply to the system-config request and copies fields from each returned
 * entry's JSON value into AppPreferences. The download-tip flag is cleared before the loop and set
 * again only when an entry named "exit_config" is present, so a reply without that entry leaves it
 * off. Any exception from parsing is rethrown through sneakyThrow, which stops the loop after
 * earlier entries have already been stored. The error path does nothing beyond a null check on the
 * message.
 */
package com.hihonor.gamecenter.lcore.intercept;

import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class CnConfigCallback implements ApiCallback.ResultCallback<LSysConfigResps> {

    /**
     * Package-private; CnProtocolIntercept in the same package creates it for each config request.
     */
    CnConfigCallback() {
    }

    @Override
    public void onSuccess(LSysConfigResps sysConfigResps) {
        try {
            Intrinsics.checkNotNullParameter(sysConfigResps, "");
            // An absent or empty list returns before any preference is written, so previously
            // stored values, including the download-tip flag, stay as they were.
            if (sysConfigResps.getData() == null || sysConfigResps.getData().isEmpty()) {
                return;
            }
            if (sysConfigResps.getData() != null && sysConfigResps.getData().size() == 0) {
                return;
            }
            AppPreferences.INSTANCE.setShowDownloadTip(false);
            int length = sysConfigResps.getData().size();
            for (int i = 0; i < length; i++) {
                Object nullValue = JSONObject.NULL;
                // Every entry's value is parsed as a JSON object whatever its name; optString
                // yields "" for a missing key, so canJumpBrowser is stored only when present, and
                // a later entry overwrites an earlier one.
                String canJumpBrowser = new JSONObject(sysConfigResps.getData().get(i).getValue()).optString("canJumpBrowser");
                if (!TextUtils.isEmpty(canJumpBrowser)) {
                    AppPreferences.INSTANCE.setSdkStatus(String.valueOf(canJumpBrowser));
                }
                if (Intrinsics.areEqual(sysConfigResps.getData().get(i).getName(), "exit_config")) {
                    AppPreferences.INSTANCE.setShowDownloadTip(true);
                    // The exit_config value is parsed again here; each of its three keys is copied
                    // only when non-empty: backgroundImage through setUserId, link through
                    // setDeviceModel and gameCenterDownloadUrl through setPhoneNumber.
                    JSONObject exitConfig = new JSONObject(sysConfigResps.getData().get(i).getValue());
                    String backgroundImage = exitConfig.optString("backgroundImage");
                    if (!TextUtils.isEmpty(backgroundImage)) {
                        AppPreferences.INSTANCE.setUserId(backgroundImage);
                    }
                    String link = exitConfig.optString("link");
                    if (!TextUtils.isEmpty(link)) {
                        AppPreferences.INSTANCE.setDeviceModel(link);
                    }
                    String downloadUrl = exitConfig.optString("gameCenterDownloadUrl");
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        AppPreferences.INSTANCE.setPhoneNumber(downloadUrl);
                    }
                }
            }
        } catch (Throwable thrown) {
            // The throwable leaves unchanged, including a checked JSONException; the throw keyword
            // only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    /**
     * 原样抛出（含受检）异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail and the original object is thrown
        // as is.
        throw (T) thrown;
    }
}
