/*
 * Runs account login against the foreground activity and maps the account module's callbacks onto
 * the init chain and the APICallback. A real-name state continues the chain; otherwise the stored
 * encrypted token and openid are decrypted and returned as a JSON result through
 * callback.onSuccess, and the chain is not continued. Failures go to callback.onFailure, with
 * onError codes shifted into the 200000 range by reportFailure. After a successful result, a
 * changed openid triggers a fresh system-config request whose reply LoginConfigCallback stores.
 */
package com.hihonor.gamecenter.lcore.intercept;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.AccountModule;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.dialog.dialogs.UnionDialogHelper;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

/**
 * 用户登录
 */
public final class LoginIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    /**
     * Base for every scene-load duration in this step; it is an instance field read by the
     * callbacks, so a second intercept call on the same instance before they fire resets the base
     * for both.
     */
    private long startTime;

    public LoginIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "LLoginIntercept intercept");
        startTime = System.currentTimeMillis();
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        // Throws if no activity is in the foreground, so login needs a visible activity when this
        // step runs.
        Intrinsics.checkNotNull(foregroundActivity);
        AccountModule.INSTANCE.login(
                foregroundActivity,
                new ResultCallback() {
                    @Override
                    public void onSuccess(String resultBody) {
                        Intrinsics.checkNotNullParameter(resultBody, "message");
                        GCLog.Companion.i("sdkInit", "LLoginIntercept is onFinish");
                        EventReporter.INSTANCE.reportSceneLoad(
                                "2",
                                "7",
                                System.currentTimeMillis() - startTime
                        );
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        GCLog.Companion.i("sdkInit", "LLoginIntercept  onLoginFail");
                        callback.onFailure(code, message);
                        EventReporter.INSTANCE.reportSceneLoad("", "", System.currentTimeMillis() - startTime, code, message);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        GCLog.Companion.i("sdkInit", "LLoginIntercept is onFail->code:" + errorCode + ",message:" + message);
                        reportFailure(errorCode, message);
                    }

                    @Override
                    public void onStateChanged(boolean isRealName) {
                        try {
                            GCLog.Companion.i("sdkInit", "LLoginIntercept needRealName isRealName -> " + isRealName);
                            // A true state continues the chain and delivers no result through the
                            // APICallback on this path.
                            if (isRealName) {
                                if (next != null) {
                                    next.proceed();
                                }
                                EventReporter.INSTANCE.reportSceneLoad(
                                        "2",
                                        "7",
                                        System.currentTimeMillis() - startTime
                                );
                            } else if (TextUtils.isEmpty(AppPreferences.INSTANCE.getUnionToken())
                                    || TextUtils.isEmpty(AppPreferences.INSTANCE.getOpenId())) {
                                GCLog.Companion.i("sdkInit",
                                        "LLoginIntercept needRealName onFail->code:" + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode()
                                                        + ",message:" + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage() + "]"
                                );
                                callback.onFailure(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
                                EventReporter.INSTANCE.reportSceneLoad(
                                        "",
                                        "",
                                        System.currentTimeMillis() - startTime,
                                        ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(),
                                        ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage()
                                );
                            } else {
                                // The token and openid are stored encrypted and decrypted with
                                // AesGcmCipher; isAdult is read from isPrivacyUpdated and
                                // hasRealName from isCountryChecked.
                                JSONObject object = new JSONObject();
                                object.put("token", AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken()));
                                object.put("openid", AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
                                object.put("isAdult", AppPreferences.INSTANCE.isPrivacyUpdated());
                                object.put("hasRealName", AppPreferences.INSTANCE.isCountryChecked());
                                // The optional fields fall back to "", so the result always
                                // carries all seven keys; unionId is taken from getAuthToken.
                                if (!TextUtils.isEmpty(AppPreferences.INSTANCE.getAuthToken())) {
                                    object.put("unionId",
                                            AppPreferences.INSTANCE.getAuthToken());
                                } else {
                                    object.put("unionId", "");
                                }
                                if (!TextUtils.isEmpty(AppPreferences.INSTANCE.getDisplayName())) {
                                    object.put("displayName",
                                            AppPreferences.INSTANCE.getDisplayName());
                                } else {
                                    object.put("displayName", "");
                                }
                                if (!TextUtils.isEmpty(AppPreferences.INSTANCE.getHeadPictureURL())) {
                                    object.put("headPictureURL",
                                            AppPreferences.INSTANCE.getHeadPictureURL());
                                } else {
                                    object.put("headPictureURL", "");
                                }
                                // The result is delivered before the welcome dialog and the config
                                // request, and next.proceed is never called on this branch.
                                callback.onSuccess(object.toString());
                                GCLog.Companion.i("sdkInit", "LLoginIntercept needRealName onSuccess");
                                EventReporter.INSTANCE.reportSceneLoad(
                                        "2",
                                        "7",
                                        System.currentTimeMillis() - startTime
                                );
                                // The welcome dialog appears only when isGameAssistantAvailable is
                                // false; the foreground activity is read again here and must still
                                // be present.
                                if (!AppUtils.INSTANCE.isGameAssistantAvailable()) {
                                    Activity activity = AppTraces.INSTANCE.getForegroundActivity();
                                    Intrinsics.checkNotNull(activity);
                                    UnionDialogHelper.Companion.getInstance().showWelcomeDialog(
                                            activity,
                                            AppPreferences.INSTANCE.getHeadPictureURL(),
                                            AppPreferences.INSTANCE.getDisplayName()
                                    );
                                }
                                // areEqual treats two nulls as equal; a different openid fetches
                                // configs again, while the same openid with a non-empty getUserId,
                                // where the config callbacks store the exit_config
                                // backgroundImage, re-enables the download tip without a request.
                                if (!Intrinsics.areEqual(AppPreferences.INSTANCE.getLastOpenId(),
                                        AppPreferences.INSTANCE.getOpenId())) {
                                    requestSysConfigs();
                                } else if (AppPreferences.INSTANCE.getUserId() != null && AppPreferences.INSTANCE.getUserId().length() != 0) {
                                    AppPreferences.INSTANCE.setShowDownloadTip(true);
                                }
                            }
                        } catch (Throwable thrown) {
                            // Exceptions from decrypt or JSONObject.put escape unchanged rather
                            // than being reported through the APICallback.
                            throw sneakyThrow(thrown);
                        }
                    }
                }
        );
    }

    /**
     * Codes below 200000 are offset into the 200000 range, e.g. 1001 becomes 201001 and -5 becomes
     * 199995, while 200005 stays as is; the adjusted code goes to both the APICallback and the
     * scene-load report.
     */
    private void reportFailure(int errorCode, String message) {
        int code = errorCode;
        // 错误码统一偏移到 200000 段
        if (errorCode < 200000) {
            code = errorCode + 200000;
        }
        callback.onFailure(code, message);
        EventReporter.INSTANCE.reportSceneLoad("", "", System.currentTimeMillis() - startTime, code, message);
    }

    /**
     * Sends the same "common" and "exit_config" request as the CN protocol step but hands the
     * reply to LoginConfigCallback; the call is enqueued, so the login result never waits on it.
     */
    private void requestSysConfigs() {
        List<LSysConfigs> configs = new ArrayList<>();
        LSysConfigs common = new LSysConfigs(null, null, 3, null);
        common.setName("common");
        configs.add(common);
        LSysConfigs exitConfig = new LSysConfigs(null, null, 3, null);
        exitConfig.setName("exit_config");
        configs.add(exitConfig);
        LSysConfigReq req = new LSysConfigReq(configs);
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        retrofit2.Call<LSysConfigResps> result = GameApi.holder.getGameApi()
                .getSysConfigList(new com.google.gson.Gson().toJson(req));
        new ApiCallback<LSysConfigResps>(result)
                .enqueue(new LoginConfigCallback());
    }

    /**
     * 原样抛出（含受检）异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
