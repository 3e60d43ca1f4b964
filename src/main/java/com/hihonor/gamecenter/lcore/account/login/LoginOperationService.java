/*
 * Drives the SDK's account login: it starts sign-in, exchanges the account's authorisation for a
 * host login, stores the returned token and profile, then applies the real-name and minor
 * play-time rules before telling the game through a ResultCallback. All state is static and shared
 * with the callback classes in this package, which reach the private steps through the ...Static
 * bridges and read the current listener through getLoginListener. A typical path is
 * loginWithCallback or startLogin, then silent sign-in, loginWithAuthor or loginHost, the privacy
 * agreement check, and finally handleLoginHostResult. Failed steps go through retryLogin, which
 * re-runs handleAccountState up to sMaxLoginTryNum times before handleLoginError reports the
 * failure; init must run first and release drops listeners and receivers.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.listener.ExpiryListener;
import com.hihonor.gamecenter.lcore.account.callback.LoginStateListener;
import com.hihonor.gamecenter.lcore.account.callback.SignInListener;
import com.hihonor.gamecenter.lcore.account.callback.SilentLoginListener;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.signin.AccountLoginUtils;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.account.signin.TimerUtil;
import com.hihonor.gamecenter.lcore.dialog.dialogs.UnionDialogHelper;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementListener;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.gameassistant.GameAssistantImpl;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.dialog.DialogManager;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.receiver.AccountReceiver;
import com.hihonor.gamecenter.lcore.lib.receiver.InstallReceiver;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.lib.utils.cookie.AppCookies;
import com.hihonor.gamecenter.lcore.lib.utils.cookie.UserCookies;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoginOperationService {

    /**
     * Listener for the login in progress; replaced by loginWithCallback and startLogin, read by
     * the callback classes through getLoginListener, and cleared by release, after which late
     * results reach no one.
     */
    private static ResultCallback sAutoExecuteListener;

    /**
     * Privacy helper set by init; while it is null every privacy lookup and update in this class
     * is skipped.
     */
    private static GCJointServiceHelper sPrivacyModule;

    private static DialogManager mLoginDialog;

    private static Application sApplication;

    private static long startTime;

    private static Runnable sPendingTimeoutTask;

    private static Runnable sPendingRetryTask;

    private static SilentLoginListener sSilentCallback;

    private static LoginStateListener sLoginCallback;

    private static AccountReceiver sAccountReceiver;

    private static InstallReceiver sInstallReceiver;

    private static OnDispatcherListener sAntiAddictionListener;

    /**
     * Retry limit, 0 until init sets it to 3; with 0, retryLogin gives up on its first call.
     */
    private static int sMaxLoginTryNum;

    /**
     * Retries used so far, shared by every request path; reset to 0 on a successful host login,
     * real-name result or remaining-time query, and when the limit is reached.
     */
    private static int sLoginTryNum;

    public static final LoginOperationService INSTANCE = new LoginOperationService();

    /**
     * Only read by handleAccountState to decide whether to dismiss the current dialog before a
     * re-check; nothing in this class changes it.
     */
    private static boolean sShowDialog = true;

    private LoginOperationService() {
    }

    /**
     * Lets the success callbacks reset the shared retry counter, so a later failure starts again
     * with the full number of retries.
     */
    public static final void setLoginTryNum(int loginTryNum) {
        sLoginTryNum = loginTryNum;
    }

    /**
     * Removes the queued retry from the executor and clears the field, so a second call, or a call
     * after the task ran, does nothing.
     */
    private final void cancelPendingRetry() {
        Runnable pendingRetryTask = sPendingRetryTask;
        if (pendingRetryTask != null) {
            MultipleExecutor.INSTANCE.removeCallbacks(pendingRetryTask);
            sPendingRetryTask = null;
        }
    }

    /**
     * Same pattern as cancelPendingRetry, for the queued timeout task.
     */
    private final void cancelPendingTimeout() {
        Runnable pendingTimeoutTask = sPendingTimeoutTask;
        if (pendingTimeoutTask != null) {
            MultipleExecutor.INSTANCE.removeCallbacks(pendingTimeoutTask);
            sPendingTimeoutTask = null;
        }
    }

    /**
     * Exchanges the appId and authorisation string from silent sign-in for a host login;
     * HostLoginCallback then runs the privacy check and handleLoginHostResult.
     */
    private final void loginWithAuthor(String appId, String author, Activity activity) {
        HostLoginApi.INSTANCE.loginWithAuthor(appId, author, activity, new HostLoginCallback(activity));
    }

    /**
     * Maps an account state code, either a fixed retry code or a server error code, to the next
     * step; the listener hears onFailure only for 3 and 7005 and onError for unknown codes.
     */
    public final void handleAccountState(int state, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ResultCallback listener;
        int code;
        ErrorCode errorCode;
        if (state != 3) {
            switch (state) {
                // For 7001 to 7003 no listener is called: the open dialog is closed and, if the
                // account is still signed in, the silent check runs again without forcing; if it
                // is no longer signed in nothing else happens.
                case 7001:
                case 7002:
                case 7003:
                    if (sShowDialog) {
                        DialogHelper.instance.dismissDialog(activity);
                    }
                    if (AccountLoginUtils.INSTANCE.isSignedIn(activity)) {
                        checkAccountLogin$default(this, activity, false, 2, null);
                    }
                    return;
                // 7004 shows the not-in-game-time dialog (state 1 in showOverTimeDialog) on the
                // main thread.
                case 7004:
                    postLoginDialog(1, activity);
                    return;
                case 7005:
                    listener = sAutoExecuteListener;
                    if (listener == null) {
                        return;
                    }
                    code = ErrorCode.GAME_STATE_FAILED.getCode();
                    errorCode = ErrorCode.GAME_STATE_FAILED;
                    break;
                // Any other code, including server codes passed by retryLogin, reports
                // GAME_STATE_FAILED through onError rather than onFailure.
                default: {
                    ResultCallback defaultListener = sAutoExecuteListener;
                    if (defaultListener == null) {
                        return;
                    }
                    defaultListener.onError(ErrorCode.GAME_STATE_FAILED.getCode(), ErrorCode.GAME_STATE_FAILED.getMessage());
                    return;
                }
            }
        } else {
            listener = sAutoExecuteListener;
            if (listener == null) {
                return;
            }
            code = ErrorCode.SDK_STATE_NO_SUPPORT.getCode();
            errorCode = ErrorCode.SDK_STATE_NO_SUPPORT;
        }
        // Shared tail of the 3 and 7005 cases, which differ only in the error code chosen above.
        listener.onFailure(code, errorCode.getMessage());
    }

    /**
     * Entry point for a silent login: a signed-in account goes through a forced silent check,
     * otherwise the authorisation login is launched with the same listener.
     */
    public void loginWithCallback(Activity activity, ResultCallback onAutoExecuteListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onAutoExecuteListener, "onAutoExecuteListener");
        // Stored first so the callbacks created below can find this listener through
        // getLoginListener.
        sAutoExecuteListener = onAutoExecuteListener;
        try {
            GCLog.Companion.i("onSilentLogin login -> " + AccountLoginUtils.INSTANCE.isSignedIn(activity));
            if (AccountLoginUtils.INSTANCE.isSignedIn(activity)) {
                checkAccountLogin(activity, true);
            } else {
                ResultCallback resultCallback = sAutoExecuteListener;
                Intrinsics.checkNotNull(resultCallback);
                AccountLoginUtils.INSTANCE.launchAuthorizeLogin(activity, resultCallback);
            }
        } catch (NoClassDefFoundError error) {
            GCLog.Companion.e("LoginOperationService", "silentSignIn error --> no account open sdk : " + error);
            EventReporter.INSTANCE.reportSignStatus();
            onAutoExecuteListener.onFailure(ErrorCode.SDK_STATE_NO_SUPPORT.getCode(), ErrorCode.SDK_STATE_NO_SUPPORT.getMessage());
        }
    }

    /**
     * Shows the real-name submit dialog; the DialogHelper is held in a Ref.ObjectRef so
     * RealNameSubmitCallback and RealNameResultCallback show their messages on the same helper.
     */
    public void realNameVerify(Activity activity, CompletionCallback listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Ref.ObjectRef<DialogHelper> objectRef = new Ref.ObjectRef<>();
        objectRef.element = DialogHelper.instance;
        GCLog.Companion.i("LoginOperationService", "realName  mDialogModule-> " + objectRef.element);
        objectRef.element.showSubmitDialog(activity, new RealNameSubmitCallback(objectRef, activity, listener));
    }

    public void loginWithListener(Activity activity, SignInListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
    }

    /**
     * Applies default arguments by bit mask: when bit 2 is set forceCheck becomes false, so
     * handleAccountState's call with mask 2 always runs a non-forced check; with mask 0 the given
     * z is used.
     */
    public static void checkAccountLogin$default(LoginOperationService loginOperationService, Activity activity, boolean z, int i, Object obj) {
        loginOperationService.checkAccountLogin(activity, (i & 2) != 0 ? false : z);
    }

    /**
     * Silent sign-in on the account side; the start time travels to SilentLoginCallback for the
     * load report, and the logging dialog is only shown when the game assistant isn't available.
     */
    public final void checkAccountLogin(Activity activity, boolean forceCheck) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Local timestamp; it shadows the static startTime field and is not stored there.
        long startTime = System.currentTimeMillis();
        if (!AppUtils.INSTANCE.isGameAssistantAvailable()) {
            UnionDialogHelper.Companion.getInstance().showLoggingDialog(activity);
        }
        AccountLoginUtils.INSTANCE.silentSignIn(activity, new SilentLoginCallback(startTime, activity), forceCheck);
    }

    /**
     * Asks how many play seconds a minor has left; RemainTimeCallback starts the countdown or
     * sends a failure into the retry path.
     */
    private final void queryRemainSeconds(Activity activity) {
        HostLoginApi.INSTANCE.queryRemainSeconds(new RemainTimeCallback(activity));
    }

    /**
     * Must run before any login: it stores the application used by refreshPrivacyCountry, sets the
     * privacy helper and sets the retry limit to 3.
     */
    public void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        sApplication = application;
        sPrivacyModule = GCJointServiceHelper.INSTANCE;
        sMaxLoginTryNum = 3;
        startTime = System.currentTimeMillis();
    }

    /**
     * Listener fired when the play-time rule blocks the game: from either confirm button and from
     * the expiry of the game-over dialog.
     */
    public void setAntiAddictionListener(OnDispatcherListener onDispatcherListener) {
        Intrinsics.checkNotNullParameter(onDispatcherListener, "listener");
        sAntiAddictionListener = onDispatcherListener;
    }

    /**
     * Asks the host to log out; LogoutCallback clears the local login data whether the request
     * succeeds or fails, and tells the listener which.
     */
    public void logout(Activity act, ResultCallback listener) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(listener, "listener");
        HostLoginApi.INSTANCE.logoutAccount(new LogoutCallback(listener));
    }

    /**
     * Returns true while retries remain, after counting one and running handleAccountState with
     * the state. With the limit 3, calls that see 0, 1 and 2 retry; the fourth sees 3, resets the
     * counter to 0 and returns false so the caller runs its own failure handling.
     */
    private final boolean retryLogin(int state, Activity activity) {
        int loginTryNum = sLoginTryNum;
        if (loginTryNum >= sMaxLoginTryNum) {
            GCLog.Companion.e("doReconnection fail loginTryNum-> " + sLoginTryNum);
            sLoginTryNum = 0;
            return false;
        }
        sLoginTryNum = loginTryNum + 1;
        handleAccountState(state, activity);
        return true;
    }

    /**
     * These bridges give the callback classes in this package access to the private steps of this
     * class.
     */
    public static final void handleLoginHostResultStatic(LoginOperationService loginOperationService, LGetLoginHostBean lGetLoginHostBean, ResultCallback resultCallback, Activity activity) {
        loginOperationService.handleLoginHostResult(lGetLoginHostBean, resultCallback, activity);
    }

    public static final void loginWithAuthorStatic(LoginOperationService loginOperationService, String appId, String author, Activity activity) {
        loginOperationService.loginWithAuthor(appId, author, activity);
    }

    public static final void loadSysConfigStatic(LoginOperationService loginOperationService) {
        loginOperationService.loadSysConfig();
    }

    public static final void queryRemainSecondsStatic(LoginOperationService loginOperationService, Activity activity) {
        loginOperationService.queryRemainSeconds(activity);
    }

    /**
     * Posts the privacy dialog to the main thread; t and activity are only null-checked, because
     * the dialog uses whatever activity is in the foreground when the task runs.
     */
    public final void notifyPrivacyFlow(final AgreementListener agreementListener, LGetLoginHostBean t, final ResultCallback listener, Activity activity) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(activity, "activity");
        MultipleExecutor.runOnMainThread(() -> reShowPrivacyDialog(agreementListener, listener));
    }

    /**
     * Does nothing if no activity is in the foreground, so neither listener is called then. The
     * agree and update flags are only logged; the dialog is shown either way.
     */
    private static final void reShowPrivacyDialog(final AgreementListener agreementListener, final ResultCallback listener) {
        Activity activity = AppTraces.INSTANCE.getForegroundActivity();
        if (activity != null) {
            final String name = GrsApp.getInstance().getIssueCountryCode(activity);
            Boolean isUpdated = null;
            Boolean isAgreed;
            // Agreement state comes from the agreement SDK when it is available, otherwise from the
            // privacy helper for the device's issue country.
            if (GameAssistantImpl.INSTANCE.isAgreed()) {
                isAgreed = GameAssistantImpl.INSTANCE.syncAgreement();
            } else {
                GCJointServiceHelper gCJointServiceHelper = sPrivacyModule;
                if (gCJointServiceHelper == null) {
                    isAgreed = null;
                } else {
                    Intrinsics.checkNotNullExpressionValue(name, "countryCode");
                    isAgreed = gCJointServiceHelper.isAgreePrivacy(name);
                }
            }
            GCJointServiceHelper gCJointServiceHelper2 = sPrivacyModule;
            if (gCJointServiceHelper2 != null) {
                Intrinsics.checkNotNullExpressionValue(name, "countryCode");
                isUpdated = gCJointServiceHelper2.isUpdated(name);
            }
            GCLog.Companion.d("LoginOperationService", "reShowPrivacyDialog is agree privacy : " + isAgreed + " isUpdated : " + isUpdated);
            GCLog.Companion.d("LoginOperationService", "reShowPrivacyDialog Activity : " + AppTraces.INSTANCE.getForegroundActivity() + " ");
            DialogHelper.instance.showDialogWithListener(activity,
                    (dialogInterface, i) -> onPrivacyDialogClick(name, agreementListener, listener, dialogInterface, i));
        }
    }

    /**
     * Closes the dialog, then treats which -1 (DialogInterface.BUTTON_POSITIVE) as agreement: the
     * flag is stored, agreement is recorded for the country and added to its update list, the
     * openId is signed, and agreementListener.onAgreed resumes the login that asked. Any other
     * value sends PROTOCOL_INIT_FAILED through onError.
     */
    private static final void onPrivacyDialogClick(String countryCode, AgreementListener agreementListener, ResultCallback listener, DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which == -1) {
            AgreementManager.INSTANCE.setAgreed(true);
            GCJointServiceHelper gCJointServiceHelper = sPrivacyModule;
            if (gCJointServiceHelper != null) {
                Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
                gCJointServiceHelper.agreePrivacy(countryCode);
            }
            GCJointServiceHelper gCJointServiceHelper2 = sPrivacyModule;
            if (gCJointServiceHelper2 != null) {
                Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
                gCJointServiceHelper2.addUpdateCountry(countryCode);
            }
            AgreementManager.INSTANCE.signOpenIdAsync();
            if (agreementListener != null) {
                agreementListener.onAgreed();
            }
        } else if (listener != null) {
            listener.onError(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "account privacy is onDisagree");
        }
    }

    /**
     * Requests the common and exit_config system settings with the terminal info attached; the
     * request passes through Gson().toJson before the call, and SysConfigCallback stores
     * the answer asynchronously.
     */
    private final void loadSysConfig() {
        List<LSysConfigs> sysConfig = new ArrayList<>();
        LSysConfigs item = new LSysConfigs(null, null, 3, null);
        item.setName("common");
        sysConfig.add(item);
        LSysConfigs bean2 = new LSysConfigs(null, null, 3, null);
        bean2.setName("exit_config");
        sysConfig.add(bean2);
        LSysConfigReq request = new LSysConfigReq(sysConfig);
        request.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        Call<LSysConfigResps> call = GameApi.holder.getGameApi().getSysConfigList(new com.google.gson.Gson().toJson(request));
        new ApiCallback<>(call).enqueue(new SysConfigCallback());
    }

    /**
     * Posted to the main thread, where Android dialogs must be shown.
     */
    private final void postLoginDialog(final int state, final Activity activity) {
        MultipleExecutor.runOnMainThread(() -> showOverTimeDialog(state, activity));
    }

    /**
     * State 1 shows the not-in-game-time confirm dialog; any other state, such as the 2 from
     * CountdownLogoutCallback, shows the game-over dialog with a 30-second expiry countdown.
     */
    private static final void showOverTimeDialog(int state, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        if (state == 1) {
            EventReporter.INSTANCE.reportNotInGameTime();
            DialogHelper.instance.showConfirmDialog(activity, LoginOperationService::onNotInGameTimeConfirm);
            return;
        }
        final Dialog gameOverDialog = DialogHelper.instance.showGameOverDialog(activity, LoginOperationService::onGameTimeOverConfirm);
        // If the user doesn't confirm within 30 seconds, onExpire fires the anti-addiction
        // listener and closes the dialog itself.
        TimerUtil.INSTANCE.setExpirySeconds(30);
        TimerUtil.INSTANCE.startExpiryCountdown(new ExpiryListener() {
            @Override
            public void onExpire() {
                TimerUtil.INSTANCE.stopExpiryCountdown();
                OnDispatcherListener sAntiAddictionListener2 = LoginOperationService.getAntiAddictionListener();
                if (sAntiAddictionListener2 != null) {
                    sAntiAddictionListener2.onAntiAddiction();
                }
                Dialog dialog2 = gameOverDialog;
                if (dialog2 != null && dialog2 != null) {
                    dialog2.dismiss();
                }
                GCLog.Companion.i("closeGameOverDialog", "回调给外面的人使用");
            }
        });
    }

    /**
     * Confirm button of the not-in-game-time dialog: reports result "1", tells the game through
     * the anti-addiction listener, then closes the dialog.
     */
    private static final void onNotInGameTimeConfirm(DialogInterface dialog, int which) {
        GCLog.Companion.i("showNotInGameTimeDialog");
        EventReporter.INSTANCE.reportCheckResult("1");
        OnDispatcherListener onDispatcherListener = sAntiAddictionListener;
        if (onDispatcherListener != null) {
            onDispatcherListener.onAntiAddiction();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Confirm button of the game-over dialog; stopping the expiry countdown here keeps onExpire
     * from firing the anti-addiction listener a second time.
     */
    private static final void onGameTimeOverConfirm(DialogInterface dialog, int which) {
        GCLog.Companion.i("showGameTimeOverDialog");
        OnDispatcherListener onDispatcherListener = sAntiAddictionListener;
        if (onDispatcherListener != null) {
            onDispatcherListener.onAntiAddiction();
        }
        EventReporter.INSTANCE.reportGameTimeOver();
        if (dialog != null) {
            TimerUtil.INSTANCE.stopExpiryCountdown();
            EventReporter.INSTANCE.reportCheckSuccess();
            dialog.dismiss();
        }
    }

    /**
     * Applies a host login response. On success with data the retry counter is reset and the login
     * saved; CN accounts then follow the real-name rules, other countries get
     * onStateChanged(false). Any other response sends GAME_STATE_CALLBACK_NULL through onFailure
     * and may report a real-name failure.
     */
    private final void handleLoginHostResult(LGetLoginHostBean bean, ResultCallback listener, Activity activity) {
        LGetLoginHostBean.GetLoginHostInfo data = bean.getData();
        if (bean.isSuccess() && data != null) {
            sLoginTryNum = 0;
            saveLoginHostInfo(data, activity);
            // CN accounts need both realInfo flags; a missing hasRealName or isAdult makes
            // checkNotNull throw NullPointerException.
            if (Intrinsics.areEqual(data.getCountry(), "CN")) {
                LGetLoginHostBean.GetRelInfo realInfo = data.getRealInfo();
                Boolean hasRealName = realInfo == null ? null : realInfo.getHasRealName();
                Intrinsics.checkNotNull(hasRealName);
                if (hasRealName.booleanValue()) {
                    LGetLoginHostBean.GetRelInfo realInfo1 = data.getRealInfo();
                    Boolean isAdult = realInfo1 == null ? null : realInfo1.isAdult();
                    Intrinsics.checkNotNull(isAdult);
                    // Adults start the timer and get onStateChanged(false) with result 1 reported;
                    // minors go to queryRemainSeconds, whose callback decides.
                    if (isAdult.booleanValue()) {
                        TimerUtil.INSTANCE.start();
                        if (listener != null) {
                            listener.onStateChanged(false);
                        }
                        EventReporter.INSTANCE.reportRealNameResult(1, 0, null);
                    } else {
                        queryRemainSeconds(activity);
                    }
                } else if (!AppUtils.INSTANCE.isOverseasBuild()) {
                    if (listener != null) {
                        listener.onStateChanged(true);
                    }
                    EventReporter.INSTANCE.reportRealNameResult(0, 0, null);
                }
            } else if (listener != null) {
                listener.onStateChanged(false);
            }
        } else {
            if (listener != null) {
                listener.onFailure(ErrorCode.GAME_STATE_CALLBACK_NULL.getCode(), ErrorCode.GAME_STATE_CALLBACK_NULL.getMessage());
            }
            if (!AppUtils.INSTANCE.isOverseasBuild()) {
                // Only reported for mainland accounts or when no country is stored yet.
                if (!Intrinsics.areEqual(AppPreferences.INSTANCE.getCountryCode(), "CN")) {
                    CharSequence countryCode = AppPreferences.INSTANCE.getCountryCode();
                    if (countryCode != null && countryCode.length() != 0) {
                        return;
                    }
                }
                EventReporter.INSTANCE.reportRealNameResult(0, ErrorCode.GAME_STATE_CALLBACK_NULL.getCode(), ErrorCode.GAME_STATE_CALLBACK_NULL.getMessage());
            }
        }
    }

    /**
     * Saves the login only when a union token is present; otherwise nothing is stored. The token
     * is encrypted for preferences and saved as a session cookie for the app id. A null country is
     * stored as an empty string, and String.valueOf stores a null name, picture or union id as the
     * text null.
     */
    private final void saveLoginHostInfo(LGetLoginHostBean.GetLoginHostInfo hostInfo, Activity activity) {
        if ((hostInfo != null ? hostInfo.getUnionToken() : null) != null) {
            AppPreferences.INSTANCE.setAgreed(true);
            EventReporter.INSTANCE.reportSignStatus();
            TimerUtil.INSTANCE.saveTokenTime();
            String country = hostInfo.getCountry();
            if (country == null) {
                country = "";
            }
            AppPreferences.INSTANCE.setCountryCode(country);
            String country2 = hostInfo.getCountry();
            if (country2 == null) {
                country2 = "";
            }
            AppPreferences.INSTANCE.setCountryCodes(country2);
            TimerUtil.INSTANCE.saveLoginTime();
            AppPreferences.INSTANCE.setUnionToken(AesGcmCipher.instance.encrypt(String.valueOf(hostInfo.getUnionToken() == null ? null : hostInfo.getUnionToken().getToken())));
            AppCookies.INSTANCE.saveSession(InitParamsHolder.instance.getInitParams().getAppId(), String.valueOf(hostInfo.getUnionToken() == null ? null : hostInfo.getUnionToken().getToken()));
            LGetLoginHostBean.GetRelInfo realInfo = hostInfo.getRealInfo();
            Boolean isAdult = realInfo == null ? null : realInfo.isAdult();
            AppPreferences.INSTANCE.setPrivacyUpdated(Boolean.TRUE.equals(isAdult));
            LGetLoginHostBean.GetRelInfo realInfo1 = hostInfo.getRealInfo();
            Boolean hasRealName = realInfo1 == null ? null : realInfo1.getHasRealName();
            AppPreferences.INSTANCE.setCountryChecked(Boolean.TRUE.equals(hasRealName));
            AppPreferences.INSTANCE.setDisplayName(String.valueOf(hostInfo.getDisplayName()));
            AppPreferences.INSTANCE.setHeadPictureURL(String.valueOf(hostInfo.getHeadPictureURL()));
            AppPreferences.INSTANCE.setAuthToken(String.valueOf(hostInfo.getUnionToken() != null ? hostInfo.getUnionToken().getUnionId() : null));
        }
    }

    public static final void postLoginDialogStatic(LoginOperationService loginOperationService, int i, Activity activity) {
        loginOperationService.postLoginDialog(i, activity);
    }

    public static final void handleLoginErrorStatic(LoginOperationService loginOperationService, int i, Activity activity) {
        loginOperationService.handleLoginError(i, activity);
    }

    public static final boolean retryLoginStatic(LoginOperationService loginOperationService, int i, Activity activity) {
        return loginOperationService.retryLogin(i, activity);
    }

    /**
     * Final failure step once retries are used up, skipped entirely when no listener is set. 7001
     * reports SDK_TOKEN_INVALID, 7002 and 7003 start the authorisation login again with the same
     * listener, 7004 reports UNDERAGE_NOT_GAME_PERIOD, anything else GAME_STATE_FAILED through
     * onError.
     */
    private final void handleLoginError(int state, Activity activity) {
        ResultCallback resultCallback = sAutoExecuteListener;
        if (resultCallback == null) {
            return;
        }
        switch (state) {
            case 7001:
                if (resultCallback != null) {
                    resultCallback.onFailure(ErrorCode.SDK_TOKEN_INVALID.getCode(), ErrorCode.SDK_TOKEN_INVALID.getMessage());
                }
                break;
            case 7002:
            case 7003: {
                ResultCallback resultCallback2 = sAutoExecuteListener;
                Intrinsics.checkNotNull(resultCallback2);
                AccountLoginUtils.INSTANCE.launchAuthorizeLogin(activity, resultCallback2);
                break;
            }
            case 7004:
                if (resultCallback != null) {
                    resultCallback.onFailure(ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getCode(), ErrorCode.UNDERAGE_NOT_GAME_PERIOD.getMessage());
                }
                break;
            default:
                if (resultCallback != null) {
                    resultCallback.onError(ErrorCode.GAME_STATE_FAILED.getCode(), ErrorCode.GAME_STATE_FAILED.getMessage());
                }
                break;
        }
        // The dialog is hidden on the current foreground activity, or on the one passed in when no
        // activity is in the foreground.
        Activity activity2 = AppTraces.INSTANCE.getForegroundActivity();
        if (activity2 == null) {
            activity2 = activity;
        }
        DialogHelper.instance.hideDialog(activity2);
    }

    /**
     * Removes the device's issue country from the helper's update list before the dialog is shown
     * again; does nothing before init.
     */
    public final void refreshPrivacyCountry() {
        GCJointServiceHelper gCJointServiceHelper = sPrivacyModule;
        if (gCJointServiceHelper != null) {
            String name = GrsApp.getInstance().getIssueCountryCode(sApplication);
            Intrinsics.checkNotNullExpressionValue(name, "getInstance().getIssueCo\u2026application\n            )");
            gCJointServiceHelper.removeUpdateCountry(name);
        }
    }

    /**
     * Removes the stored account country from the helper's privacy list after a refusal.
     */
    public final void resetPrivacyCountry() {
        GCJointServiceHelper gCJointServiceHelper = sPrivacyModule;
        if (gCJointServiceHelper != null) {
            gCJointServiceHelper.removePrivacyCountry(AppPreferences.INSTANCE.getCountryCode());
        }
    }

    public static final ResultCallback getLoginListener() {
        return sAutoExecuteListener;
    }

    public static final GCJointServiceHelper getPrivacyModule() {
        return sPrivacyModule;
    }

    public static final OnDispatcherListener getAntiAddictionListener() {
        return sAntiAddictionListener;
    }

    /**
     * Clears the session: timer, host login state, agreement flag, openId, both country codes,
     * token and all cookies.
     */
    public final void clearLoginData() {
        TimerUtil.INSTANCE.stop();
        HostLoginApi.INSTANCE.clearLoginState();
        AppPreferences.INSTANCE.setAgreed(false);
        AppPreferences.INSTANCE.setOpenId("");
        AppPreferences.INSTANCE.setCountryCode("");
        AppPreferences.INSTANCE.setCountryCodes("");
        AppPreferences.INSTANCE.setUnionToken("");
        UserCookies.INSTANCE.clearUserCookies();
        AppCookies.INSTANCE.clearCookies();
    }

    /**
     * Cancels queued tasks, unregisters the receivers and dismisses dialogs, then drops the
     * listeners so late async results reach no one.
     */
    public void release() {
        GCLog.Companion.d("LoginOperationService", "release()");
        cancelPendingRetry();
        cancelPendingTimeout();
        // Each receiver is nulled after unregistering, so a second release skips it instead of
        // unregistering twice, which Android rejects with IllegalArgumentException.
        if (sInstallReceiver != null) {
            Application app = AppTraces.INSTANCE.getApplication();
            app.unregisterReceiver((BroadcastReceiver) sInstallReceiver);
            sInstallReceiver = null;
            GCLog.Companion.d("LoginOperationService", "wActivity " + app + " unregisterInstallReceiver");
        }
        if (sAccountReceiver != null) {
            Application app2 = AppTraces.INSTANCE.getApplication();
            app2.unregisterReceiver((BroadcastReceiver) sAccountReceiver);
            sAccountReceiver = null;
            GCLog.Companion.d("LoginOperationService", "wActivity " + app2 + " unregisterAccountReceiver");
        }
        DialogManager dialogManager = mLoginDialog;
        if (dialogManager != null) {
            dialogManager.dismissAll();
        }
        EventReporter.INSTANCE.reportTime(System.currentTimeMillis() - startTime);
        sSilentCallback = null;
        sLoginCallback = null;
        sAutoExecuteListener = null;
    }

    /**
     * Like loginWithCallback, but a signed-in account goes to loginHost directly without silent
     * sign-in; HostLoginRetryCallback then runs the agreement check and hands the result to
     * handleLoginHostResult.
     */
    public void startLogin(Activity activity, ResultCallback listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        sAutoExecuteListener = listener;
        Context context = activity;
        if (AccountLoginUtils.INSTANCE.isSignedIn(context)) {
            long startTime = System.currentTimeMillis();
            if (!AppUtils.INSTANCE.isGameAssistantAvailable()) {
                UnionDialogHelper.Companion.getInstance().showLoggingDialog(context);
            }
            HostLoginApi.INSTANCE.loginHost(activity, new HostLoginRetryCallback(startTime, listener, activity));
            return;
        }
        ResultCallback resultCallback = sAutoExecuteListener;
        Intrinsics.checkNotNull(resultCallback);
        AccountLoginUtils.INSTANCE.launchAuthorizeLogin(activity, resultCallback);
    }
}
