/*
 * Routes the game-facing SDK interface onto the account, dialog, bootstrap and joint-service
 * singletons. Construction starts login setup and the service binder, so both are in place before
 * any call arrives. Login, logout, game-info reports and the event listener go to AccountModule,
 * and the two adapters turn its ResultCallback results into APICallback calls. startInit copies
 * Bundle values into InitParams for SdkBootstrap. Activity lifecycle callbacks drive the token
 * timer through AccountModule's foreground and background hooks, while the onGame methods turn
 * AppTraces counters into lifecycle notices for JointService.
 */
package com.hihonor.gamecenter.lcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.AccountModule;
import com.hihonor.gamecenter.lcore.dialog.manager.DialogHelper;
import com.hihonor.gamecenter.lcore.lib.JointService;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;
import com.hihonor.gamecenter.lcore.sdk.SdkBootstrap;
import com.hihonor.gamecenter.lcore.initparams.InitParams;

import java.text.ParseException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONException;

/**
 * Holds no login state of its own: every account result goes through AccountModule's static
 * singleton, so all instances of this class share it.
 */
public final class LGCJointDispatcher implements IGCJointDispatcher {
    /**
     * Substring matched against activity class names in the lifecycle callbacks. Any class whose
     * fully qualified name contains it, matched case-sensitively, is left out of logging and of
     * the foreground and background hooks.
     */
    private final String GCBACKACTIVITY_NAME;

    private final String TAG;

    private Application context;

    /**
     * Rejects a null application, then runs AccountModule.initLogin and binds the joint service.
     * initLogin gives the login operation AppTraces' application, not this argument.
     */
    public LGCJointDispatcher(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "context");
        this.context = application;
        this.TAG = "LGCJointDispatcher";
        this.GCBACKACTIVITY_NAME = "GCBackActivity";
        AccountModule.INSTANCE.initLogin();
        GCJointServiceHelper.INSTANCE.initBinder();
    }

    public final Application getContext() {
        return this.context;
    }

    public final String getGCBACKACTIVITY_NAME() {
        return this.GCBACKACTIVITY_NAME;
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public int login(Activity activity, APICallback listener) throws ParseException, JSONException {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        AccountModule.INSTANCE.checkTokenValidity(activity, new LoginCallbackAdapter(listener));
        return 0;
    }

    @Override
    public void logout(Activity activity, APICallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        AccountModule.INSTANCE.logout(activity, new LogoutCallbackAdapter(listener));
    }

    // The lifecycle callbacks below ignore the SDK's own back activity
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.i(this.TAG, "app onActivityCreated");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.i(this.TAG, "onActivityDestroyed");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.i(this.TAG, "onActivityPaused paused");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.i(this.TAG, "onActivityResumed resumed");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.d(this.TAG, "app foreground");
            AccountModule.INSTANCE.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        String name = activity.getClass().getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "activity::class.java.name");
        if (!StringsKt.contains(name, this.GCBACKACTIVITY_NAME, false)) {
            GCLog.Companion.i(this.TAG, "app onActivityStopped started");
            AccountModule.INSTANCE.onBackground();
        }
    }

    @Override
    public void onExit(Activity activity, ExitCallback exitCallback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(exitCallback, "exitCallback");
        DialogHelper.INSTANCE.showExitDialog(activity, exitCallback);
    }

    @Override
    public void onGameDestroy() {
        GCLog.Companion.i(this.TAG, "onGameDestroy");
        JointService.INSTANCE.notifyLifecycle("LIFECYCLE_DESTROY");
    }

    @Override
    public void onGamePause() {
        GCLog.Companion.e(this.TAG, "onGamePause");
        if (AppTraces.INSTANCE.getActivityCount() <= 1) {
            Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
            // A null foreground activity counts as not finishing, so control falls through to the
            // pause check.
            if (!(foregroundActivity == null) ? foregroundActivity.isFinishing() : false) {
                GCLog.Companion.e(this.TAG, "app trend to be Destroyed");
                JointService.INSTANCE.notifyLifecycle("LIFECYCLE_DESTROY");
                return;
            }
        }
        // Pause is sent only when the started and paused counts match. With 2 and 2 the notice
        // goes out; with 2 started and 1 paused nothing is sent.
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getPaused()) {
            JointService.INSTANCE.notifyLifecycle("LIFECYCLE_PAUSE");
        }
    }

    @Override
    public void onGameResume() {
        GCLog.Companion.e(this.TAG, "onGameResume");
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        if (foregroundActivity != null) {
            String issueCountryCode = GrsApp.getInstance().getIssueCountryCode(foregroundActivity);
            // areEqual against true makes any value other than an exact true, null included, skip
            // the launch.
            if (GsonUtil.INSTANCE.jsonToArrayList(AppPreferences.INSTANCE.getAgreeCountryList()).contains(issueCountryCode) && AppUtils.INSTANCE.isGameCenterVersionSupported() && Intrinsics.areEqual(JointService.INSTANCE.isReady(), (Object) true)) {
                JointService.INSTANCE.autoLaunch(foregroundActivity);
            }
        }
        // The resume notice goes out whether or not auto-launch ran, and even with no foreground
        // activity.
        JointService.INSTANCE.notifyLifecycle("LIFECYCLE_RESUME");
    }

    @Override
    public void onGameStop() {
        if (AppTraces.INSTANCE.getStarted() == AppTraces.INSTANCE.getStopped()) {
            GCLog.Companion.e(this.TAG, "onGameStop");
            JointService.INSTANCE.notifyLifecycle("LIFECYCLE_STOP");
        }
    }

    @Override
    public void reportUserGameInfoData(UserGameInfoParam userGameInfoParam, APICallback aPICallback) {
        Intrinsics.checkParameterIsNotNull(userGameInfoParam, "params");
        Intrinsics.checkParameterIsNotNull(aPICallback, "callback");
        AccountModule.INSTANCE.reportUserGameInfo(userGameInfoParam, aPICallback);
    }

    /**
     * Replaces only the stored application; the login setup and binder from the constructor are
     * not re-run.
     */
    public final void setContext(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "<set-?>");
        this.context = application;
    }

    @Override
    public void setEventListener(OnDispatcherListener onDispatcherListener) {
        Intrinsics.checkParameterIsNotNull(onDispatcherListener, "listener");
        AccountModule.INSTANCE.setEventListener(onDispatcherListener);
    }

    @Override
    public void startInit(Bundle bundle, APICallback aPICallback) {
        Intrinsics.checkParameterIsNotNull(bundle, "params");
        Intrinsics.checkParameterIsNotNull(aPICallback, "callback");
        InitParams initParams = new InitParams(false, 0, null, null, 15, null);
        initParams.setEnableLog(bundle.getBoolean("enableLog", false));
        initParams.setDialogStyle(bundle.getInt("dialogStyle", 0));
        String string = bundle.getString("appId", "");
        Intrinsics.checkExpressionValueIsNotNull(string, "params.getString(KEY_APPID, \"\")");
        initParams.setAppId(string);
        String string2 = bundle.getString("cpCloudUrl", "");
        Intrinsics.checkExpressionValueIsNotNull(string2, "params.getString(KEY_CP_CLOUD_URL, \"\")");
        initParams.setCpCloudUrl(string2);
        SdkBootstrap.INSTANCE.init2(initParams, aPICallback);
    }
}
