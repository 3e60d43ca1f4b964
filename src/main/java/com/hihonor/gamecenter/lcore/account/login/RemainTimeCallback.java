/*
 * Handles the remaining play time queried by queryRemainSeconds for a minor. A positive value
 * starts the timer, tells the game with onStateChanged(false) and starts a countdown that logs out
 * through CountdownLogoutCallback; errors go through retryLogin and then handleLoginError.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.lcore.account.bean.LGetRemainSeBean;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.account.signin.TimerUtil;

import kotlin.jvm.internal.Intrinsics;

public final class RemainTimeCallback implements HostLoginApi.ApiResultCallback<LGetRemainSeBean> {
    final Activity $activity;

    RemainTimeCallback(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public void onSuccess(LGetRemainSeBean t) {
        Intrinsics.checkNotNullParameter(t, "t");
        LoginOperationService.setLoginTryNum(0);
        LGetRemainSeBean.GetRemainSeInfo remainSeInfo = t.getData();
        // With no data or 0 seconds left nothing starts and the listener is not called.
        if (remainSeInfo == null) {
            return;
        }
        Integer currentRemainSeconds = remainSeInfo.getRemainSeconds();
        if (currentRemainSeconds == null || currentRemainSeconds.intValue() == 0) {
            return;
        }
        TimerUtil.INSTANCE.start();
        ResultCallback loginListener = LoginOperationService.getLoginListener();
        if (loginListener != null) {
            loginListener.onStateChanged(false);
        }
        TimerUtil timerUtil = TimerUtil.INSTANCE;
        Integer remainSeconds = remainSeInfo.getRemainSeconds();
        Intrinsics.checkNotNull(remainSeconds);
        // For example, 1800 seconds left sets an 1800-second countdown, after which the game-over
        // dialog appears.
        timerUtil.setCountdownSeconds(remainSeconds.intValue());
        TimerUtil.INSTANCE.startCountdown(new CountdownLogoutCallback(this.$activity));
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (!LoginOperationService.retryLoginStatic(LoginOperationService.INSTANCE, code, this.$activity)) {
            LoginOperationService.handleLoginErrorStatic(LoginOperationService.INSTANCE, code, this.$activity);
        }
    }
}
