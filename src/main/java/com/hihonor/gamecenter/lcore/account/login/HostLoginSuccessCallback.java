/*
 * Agreement listener for the startLogin path, created by HostLoginRetryCallback. Each outcome
 * first adds the time since loginHost started to the init total; agreement applies the response
 * with the listener given to startLogin, while refusal or a policy update shows the privacy dialog
 * again with this object as listener, so accepting resumes through onAgreed. Unlike
 * HostLoginPrivacyCallback it has no first-login or account check.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementListener;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

public final class HostLoginSuccessCallback implements AgreementListener {
    final long $startTime;
    final LGetLoginHostBean $response;
    final ResultCallback $callback;
    final Activity $activity;

    HostLoginSuccessCallback(long j, LGetLoginHostBean lGetLoginHostBean, ResultCallback resultCallback, Activity activity) {
        this.$startTime = j;
        this.$response = lGetLoginHostBean;
        this.$callback = resultCallback;
        this.$activity = activity;
    }

    @Override
    public void onAgreed() {
        AppPreferences.INSTANCE.setInitSuccessTotalTime(AppPreferences.INSTANCE.getInitSuccessTotalTime() + (System.currentTimeMillis() - this.$startTime));
        LoginOperationService.handleLoginHostResultStatic(LoginOperationService.INSTANCE, this.$response, this.$callback, this.$activity);
    }

    @Override
    public void onRefused() {
        AppPreferences.INSTANCE.setInitSuccessTotalTime(AppPreferences.INSTANCE.getInitSuccessTotalTime() + (System.currentTimeMillis() - this.$startTime));
        // Refusal clears the stored account country from the privacy list before the dialog is
        // shown.
        LoginOperationService.INSTANCE.resetPrivacyCountry();
        LoginOperationService.INSTANCE.notifyPrivacyFlow(this, this.$response, this.$callback, this.$activity);
    }

    @Override
    public void onError() {
        AppPreferences.INSTANCE.setInitSuccessTotalTime(AppPreferences.INSTANCE.getInitSuccessTotalTime() + (System.currentTimeMillis() - this.$startTime));
        LoginOperationService.INSTANCE.refreshPrivacyCountry();
        LoginOperationService.INSTANCE.notifyPrivacyFlow(this, this.$response, this.$callback, this.$activity);
    }
}
