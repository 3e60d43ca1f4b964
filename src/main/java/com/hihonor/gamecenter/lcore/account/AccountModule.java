/*
 * Coordinates account work for the SDK through one singleton: a privacy check that may show a
 * consent dialog, a udid sign query, stored-token validation, login or token refresh, logout and
 * game-info reporting. State lives in AppPreferences, AgreementManager, JointService and the
 * LGCLoginOperation login object, not in fields. The privacy flag in AppPreferences, which
 * checkPrivacyAgreement sets from SDK availability, gates token checks, game-info reports and the
 * timer hooks. Those calls fail or do nothing until the flag is set. The consent dialog is posted
 * to the main thread, and the udid query runs as an IO task.
 */
package com.hihonor.gamecenter.lcore.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.listener.SessionListener;
import com.hihonor.gamecenter.lcore.account.login.LGCLoginOperation;
import com.hihonor.gamecenter.lcore.account.signin.SessionCleaner;
import com.hihonor.gamecenter.lcore.account.signin.TimerUtil;
import com.hihonor.gamecenter.lcore.account.signin.TokenSigner;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.JointService;
import com.hihonor.gamecenter.lcore.lib.account.AccountUtils;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.analytics.GameInfoLoader;
import com.hihonor.gamecenter.lcore.lib.bean.LQuerySignByUdidBean;
import com.hihonor.gamecenter.lcore.lib.bean.LQuerySignByUdidResp;
import com.hihonor.gamecenter.lcore.lib.bean.LUdidReq;
import com.hihonor.gamecenter.lcore.lib.bean.LUserGameInfoReq;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementListener;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.gameassistant.GameAssistantImpl;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.network.Analytics;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.DeviceIdUtils;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import java.text.ParseException;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class AccountModule {

    /**
     * The single instance. The constructor is private, and no field holds account state.
     */
    public static final AccountModule INSTANCE = new AccountModule();
    private static final String tag = "";

    private AccountModule() {
    }

    public static final String getTag() {
        return tag;
    }

    /**
     * Runs on the main thread for checkPrivacyAgreement. The listener stays pending until the user
     * presses a button; then onAgreementChoice decides whether it gets onStart or onStop.
     */
    private static final void showAgreementDialog(Activity activity, String str, SessionListener sessionListener) {
        Intrinsics.checkParameterIsNotNull(activity, "");
        Intrinsics.checkParameterIsNotNull(sessionListener, "$listener");
        DialogHelper.INSTANCE.showCancelableDialog(activity, false,
                (dialog, which) -> onAgreementChoice(str, sessionListener, dialog, which));
    }

    /**
     * Delayed half of the positive choice: saves the country code 500 ms after it was added to the
     * agreed list.
     */
    private static final void setCountryCode(String str) {
        JointService jointService = JointService.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(str, "countryCode");
        jointService.saveCountryCode(str);
    }

    /**
     * Dismisses first in every case. Any other button value, such as a neutral press, only
     * dismisses and leaves the listener without a call.
     */
    private static final void onAgreementChoice(String str, SessionListener sessionListener, DialogInterface dialogInterface, int i) {
        Intrinsics.checkParameterIsNotNull(sessionListener, "$listener");
        dialogInterface.dismiss();
        // -2 is the negative button, -1 the positive one
        if (i == -2) {
            sessionListener.onStop();
        } else if (i == -1) {
            AgreementManager.INSTANCE.setAgreed(true);
            JointService jointService = JointService.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(str, "countryCode");
            jointService.addCountry(str);
            // The save is posted with a 500 ms delay while onStart runs at once, so code started
            // by the listener can run before the country code is saved.
            MultipleExecutor.INSTANCE.postDelayed(() -> setCountryCode(str), 500L);
            sessionListener.onStart();
        }
    }

    /**
     * Runs as an IO task from queryOpenIdSign and asks the server whether this device has signed
     * the agreement. Each outcome calls the listener once: onError only when the device signed an
     * older agreement, and onAgreed in every other case, including a failed request.
     */
    private static final void requestUdidSign(final Activity activity, final AgreementListener agreementListener) {
        Intrinsics.checkParameterIsNotNull(activity, "$activity");
        Intrinsics.checkParameterIsNotNull(agreementListener, "$listener");
        Analytics.INSTANCE.track(105212);
        LUdidReq lUdidReq = new LUdidReq(null, null, null, null, 15, null);
        lUdidReq.setPackageName("com.hihonor.gameassistant.gameservice");
        // Fall back to the device id when no hashed udid is stored
        String uuid = AppPreferences.INSTANCE.getHashedGcUdid();
        if (uuid.length() == 0) {
            uuid = DeviceIdUtils.getDeviceId(activity);
            Intrinsics.checkExpressionValueIsNotNull(uuid, "getUUID(activity)");
        }
        lUdidReq.setUuid(uuid);
        // Repeats the lookup done for uuid, so both fields carry the same value.
        String udid = AppPreferences.INSTANCE.getHashedGcUdid();
        if (udid.length() == 0) {
            udid = DeviceIdUtils.getDeviceId(activity);
            Intrinsics.checkExpressionValueIsNotNull(udid, "getUUID(activity)");
        }
        lUdidReq.setUdid(udid);
        // Uses the device's own country code, not the GRS issue country that checkPrivacyAgreement
        // reads.
        lUdidReq.setCountry(AppUtils.INSTANCE.getDeviceCountryCode());
        lUdidReq.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        // The request body is the Gson JSON of lUdidReq, sent through checkAmsTourist, and the
        // reply is parsed as LQuerySignByUdidResp.
        new ApiCallback<>(GameApi.holder.getGameApi().checkAmsTourist(new com.google.gson.Gson().toJson(lUdidReq))).enqueue(new ApiCallback.ResultCallback<LQuerySignByUdidResp>() {
            @Override
            public void onError(int code, String str) {
                Intrinsics.checkParameterIsNotNull(str, "message");
                agreementListener.onAgreed();
                GCLog.Companion.e("", "query udid sign fail: " + str);
            }

            @Override
            public void onSuccess(LQuerySignByUdidResp lQuerySignByUdidResp) {
                Intrinsics.checkParameterIsNotNull(lQuerySignByUdidResp, "");
                LQuerySignByUdidBean data = lQuerySignByUdidResp.getData();
                if (lQuerySignByUdidResp.isSuccess() && data != null) {
                    // A signed but outdated agreement triggers an update check and ends in
                    // onError, so the caller does not proceed.
                    if (data.getHasUUIDAgreed() && !data.getHasUUIDAgreedLatest()) {
                        JointService.INSTANCE.checkUpdate();
                        GCLog.Companion.i(AccountModule.getTag(), "queryOpenIdSign onSuccess hasUpdate");
                        agreementListener.onError();
                        return;
                    } else if (!data.getHasUUIDAgreed()) {
                        // An unsigned device starts signing asynchronously and still reaches
                        // onAgreed without waiting for the signing.
                        AgreementManager.INSTANCE.signUdidAsync(activity);
                    }
                }
                // A reply that is not successful or has no data also lands here and counts as
                // agreed.
                agreementListener.onAgreed();
            }
        });
    }

    /**
     * Decides whether the session may start without a dialog. The AppPreferences flag is first set
     * from SDK availability. Agreement then comes from the game assistant, or else from the joint
     * service's record for the issue country. A refusal, or a stopped service for that country,
     * posts the consent dialog; otherwise onStart runs on the calling thread.
     */
    public final void checkPrivacyAgreement(Activity activity, SessionListener sessionListener) {
        boolean agreed;
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(sessionListener, "listener");
        GCLog.Companion.i("sdkInit", "ProtocolIntercept checkPrivacyAgreement");
        long currentTimeMillis = System.currentTimeMillis();
        AppPreferences.INSTANCE.setAgreed(AccountUtils.INSTANCE.isSdkAvailable(activity));
        String issueCountryCode = GrsApp.getInstance().getIssueCountryCode(activity);
        if (GameAssistantImpl.INSTANCE.isAgreed()) {
            // syncAgreement decides the result here. A false sync leaves the country code unsaved
            // and leads to the dialog.
            agreed = GameAssistantImpl.INSTANCE.syncAgreement();
            if (agreed) {
                JointService jointService = JointService.INSTANCE;
                String issueCountryCode2 = GrsApp.getInstance().getIssueCountryCode(activity);
                Intrinsics.checkExpressionValueIsNotNull(issueCountryCode2, "getInstance().getIssueCountryCode(activity)");
                jointService.saveCountryCode(issueCountryCode2);
            }
        } else {
            GCJointServiceHelper gCJointServiceHelper = GCJointServiceHelper.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(issueCountryCode, "countryCode");
            // Without game-assistant agreement, the joint service's stored answer for this country
            // decides.
            agreed = gCJointServiceHelper.isAgreePrivacy(issueCountryCode);
        }
        GCJointServiceHelper gCJointServiceHelper2 = GCJointServiceHelper.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(issueCountryCode, "countryCode");
        // isUpdated is only logged and does not affect the branch below.
        boolean isUpdated = gCJointServiceHelper2.isUpdated(issueCountryCode);
        boolean isStopService = gCJointServiceHelper2.isStopService(issueCountryCode);
        GCLog.Companion.d(tag, "is agree privacy : " + agreed + ", isUpdated : " + isUpdated + ", isStop : " + isStopService);
        // Agreed true with the service stopped still shows the dialog, and so does agreed false
        // with the service running.
        if (!agreed || isStopService) {
            MultipleExecutor.runOnMainThread(() -> showAgreementDialog(activity, issueCountryCode, sessionListener));
        } else {
            AgreementManager.INSTANCE.setAgreed(false);
            sessionListener.onStart();
            EventReporter.INSTANCE.reportSignType("");
        }
        // The stored time covers this method only. When a dialog is shown, the time ends at
        // posting, before the user responds.
        AppPreferences.INSTANCE.setInitSuccessTotalTime(System.currentTimeMillis() - currentTimeMillis);
    }

    /**
     * When AgreementManager already reports agreement, onAgreed runs on the caller's thread before
     * this returns. Otherwise the server query runs as an IO task and answers later.
     */
    public final void queryOpenIdSign(Activity activity, AgreementListener agreementListener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(agreementListener, "listener");
        GCLog.Companion.i(tag, "queryOpenIdSign is agree -> " + AgreementManager.INSTANCE.isAgreed());
        if (AgreementManager.INSTANCE.isAgreed()) {
            agreementListener.onAgreed();
        } else {
            MultipleExecutor.INSTANCE.executeIOTask(() -> requestUdidSign(activity, agreementListener));
        }
    }

    public final void checkRemainAuInfo(Activity activity, CompletionCallback completionCallback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(completionCallback, "listener");
        LGCLoginOperation.Companion.getLogin().isRemainAUInfo(activity, completionCallback);
    }

    /**
     * Gives one of four results. GAME_STATE_NOT_LOGIN comes when the privacy flag is unset. A sign
     * built from the decrypted token and open id comes when both are stored and fresh.
     * SDK_TOKEN_EXPIRED comes when both are stored but too old, and SDK_TOKEN_LOGIN_INVALID when
     * either is empty.
     */
    public final void checkTokenValidity(Activity activity, ResultCallback resultCallback) throws ParseException, JSONException {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(resultCallback, "listener");
        if (!AppPreferences.INSTANCE.isAgreed()) {
            resultCallback.onError(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        ErrorCode errorCode;
        if (!TextUtils.isEmpty(AppPreferences.INSTANCE.getUnionToken()) && !TextUtils.isEmpty(AppPreferences.INSTANCE.getOpenId())) {
            // The stored token is reused while it is younger than 14 days
            if (TimerUtil.INSTANCE.getTokenAgeDays() < 14L) {
                resultCallback.onSuccess(TokenSigner.INSTANCE.buildSign(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken()), AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId())));
                return;
            }
            // A token 13 days old returns the sign; at 14 days it lands here as expired.
            errorCode = ErrorCode.SDK_TOKEN_EXPIRED;
        } else {
            errorCode = ErrorCode.SDK_TOKEN_LOGIN_INVALID;
        }
        resultCallback.onError(errorCode.getCode(), errorCode.getMessage());
    }

    public final void initLogin() {
        LGCLoginOperation.Companion.getLogin().init(AppTraces.INSTANCE.getApplication());
    }

    /**
     * With both stored values present, a token refresh runs; if either is empty, a full login
     * runs. The outcome arrives through resultCallback, and the return is always 0.
     */
    public final int login(Activity activity, ResultCallback resultCallback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(resultCallback, "listener");
        if (!TextUtils.isEmpty(AppPreferences.INSTANCE.getUnionToken()) && !TextUtils.isEmpty(AppPreferences.INSTANCE.getOpenId())) {
            GCLog.Companion.i("sdkInit", "LoginIntercept is unionTokenRefresh");
            LGCLoginOperation.Companion.getLogin().unionTokenRefresh(activity, resultCallback);
        } else {
            GCLog.Companion.i("sdkInit", "LoginIntercept is login");
            LGCLoginOperation.Companion.getLogin().login(activity, resultCallback);
        }
        return 0;
    }

    public final void logout(Activity activity, ResultCallback resultCallback) {
        Intrinsics.checkParameterIsNotNull(activity, "act");
        Intrinsics.checkParameterIsNotNull(resultCallback, "listener");
        LGCLoginOperation.Companion.getLogin().logout(activity, resultCallback);
    }

    /**
     * Pairs with onForeground: the timer stops and SessionCleaner clears state only when the
     * privacy flag is set.
     */
    public final void onBackground() {
        if (AppPreferences.INSTANCE.isAgreed()) {
            TimerUtil.INSTANCE.stop();
            SessionCleaner.INSTANCE.clear();
        }
    }

    public final void onForeground() {
        if (AppPreferences.INSTANCE.isAgreed()) {
            TimerUtil.INSTANCE.start();
        }
    }

    /**
     * Without the privacy flag, the callback fails at once with GAME_STATE_NOT_LOGIN and nothing
     * is sent. Otherwise GameInfoLoader builds the request JSON from params and reports to
     * aPICallback.
     */
    public final void reportUserGameInfo(UserGameInfoParam userGameInfoParam, APICallback aPICallback) {
        Intrinsics.checkParameterIsNotNull(userGameInfoParam, "params");
        Intrinsics.checkParameterIsNotNull(aPICallback, "callback");
        if (AppPreferences.INSTANCE.isAgreed()) {
            new GameInfoLoader(LUserGameInfoReq.Companion.obtainRequestJson(userGameInfoParam), aPICallback).loadGameInfo();
        } else {
            aPICallback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(), ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
        }
    }

    public final void setEventListener(OnDispatcherListener onDispatcherListener) {
        Intrinsics.checkParameterIsNotNull(onDispatcherListener, "listener");
        LGCLoginOperation.Companion.getLogin().setEventListener(onDispatcherListener);
    }
}
