/*
 * Receives the silent sign-in result started by checkAccountLogin. Success reports the load time,
 * adds it to the init total and exchanges the appid and authorisation string for a host login;
 * failure goes straight to the current login listener without retries.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.callback.SignInListener;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SilentLoginCallback implements SignInListener {
    final long $startTime;
    final Activity $activity;

    SilentLoginCallback(long j, Activity activity) {
        this.$startTime = j;
        this.$activity = activity;
    }

    @Override
    public void onSuccess(String appid, String author) {
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(author, "author");
        GCLog.Companion.i("onSilentLogin -> onLogin");
        long pluginLoginTotalTime = AppPreferences.INSTANCE.getPluginLoginTotalTime();
        // The reported time adds the stored plugin login time to the time since checkAccountLogin
        // started.
        EventReporter.INSTANCE.reportSceneLoad("1", "14", System.currentTimeMillis() - this.$startTime + pluginLoginTotalTime, 0, null);
        AppPreferences.INSTANCE.setInitSuccessTotalTime(AppPreferences.INSTANCE.getInitSuccessTotalTime() + (System.currentTimeMillis() - this.$startTime));
        LoginOperationService.loginWithAuthorStatic(LoginOperationService.INSTANCE, appid, author, this.$activity);
    }

    @Override
    public void onError(int code, String message) {
        GCLog.Companion.i("onSilentLogin -> onFail");
        ResultCallback loginListener = LoginOperationService.getLoginListener();
        if (loginListener != null) {
            // A null message is passed on as an empty string.
            loginListener.onError(code, message == null ? "" : message);
        }
        EventReporter.INSTANCE.reportSignStatus();
    }
}
