/*
 * Stores the system settings fetched by loadSysConfig into AppPreferences. Every entry's value is
 * parsed as JSON for the canJumpBrowser flag; the exit_config entry also supplies the exit
 * background image, link and download URL and turns the download tip on. Parse errors propagate
 * unchanged to the caller of onSuccess.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.bean.LUnionPluginSysConfigs;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SysConfigCallback implements ApiCallback.ResultCallback<LSysConfigResps> {
    /**
     * Only created by loadSysConfig; the constructor is package-private.
     */
    SysConfigCallback() {
    }

    @Override
    public void onSuccess(LSysConfigResps t) {
        try {
            Intrinsics.checkNotNullParameter(t, "t");
            Collection<LUnionPluginSysConfigs> data = t.getData();
            // A null or empty list leaves every stored setting as it was.
            if (!(data == null || data.isEmpty())) {
                List<LUnionPluginSysConfigs> configs = t.getData();
                if (configs == null || configs.size() != 0) {
                    // Cleared first and set again only when an exit_config entry is found, so a
                    // response without it turns the download tip off.
                    AppPreferences.INSTANCE.setShowDownloadTip(false);
                    List<LUnionPluginSysConfigs> configs2 = t.getData();
                    Intrinsics.checkNotNull(configs2);
                    int size = configs2.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = JSONObject.NULL;
                        List<LUnionPluginSysConfigs> configs3 = t.getData();
                        Intrinsics.checkNotNull(configs3);
                        // optString returns an empty string for a missing key, so absent values
                        // never overwrite stored ones. A value that isn't a JSON object throws
                        // JSONException, which ends the loop and leaves later entries unprocessed.
                        String canJumpBrowser = new JSONObject(configs3.get(i).getValue()).optString("canJumpBrowser");
                        if (!TextUtils.isEmpty(canJumpBrowser)) {
                            AppPreferences.INSTANCE.setSdkStatus(String.valueOf(canJumpBrowser));
                        }
                        List<LUnionPluginSysConfigs> configs4 = t.getData();
                        Intrinsics.checkNotNull(configs4);
                        if (Intrinsics.areEqual(configs4.get(i).getName(), "exit_config")) {
                            AppPreferences.INSTANCE.setShowDownloadTip(true);
                            List<LUnionPluginSysConfigs> configs5 = t.getData();
                            Intrinsics.checkNotNull(configs5);
                            JSONObject exitConfig = new JSONObject(configs5.get(i).getValue());
                            String backgroundImage = exitConfig.optString("backgroundImage");
                            if (!TextUtils.isEmpty(backgroundImage)) {
                                Intrinsics.checkNotNull(backgroundImage);
                                AppPreferences.INSTANCE.setUserId(backgroundImage);
                            }
                            String link = exitConfig.optString("link");
                            if (!TextUtils.isEmpty(link)) {
                                Intrinsics.checkNotNull(link);
                                AppPreferences.INSTANCE.setDeviceModel(link);
                            }
                            String gameCenterDownloadUrl = exitConfig.optString("gameCenterDownloadUrl");
                            if (!TextUtils.isEmpty(gameCenterDownloadUrl)) {
                                Intrinsics.checkNotNull(gameCenterDownloadUrl);
                                AppPreferences.INSTANCE.setPhoneNumber(gameCenterDownloadUrl);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Failures are ignored; the settings already in AppPreferences stay.
     */
    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    // Rethrows the original throwable (including checked JSON errors) without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
