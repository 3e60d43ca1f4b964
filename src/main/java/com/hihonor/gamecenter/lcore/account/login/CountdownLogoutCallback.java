/*
 * Runs when a minor's remaining play time, set by RemainTimeCallback, runs out: it stops the
 * timer, clears the host login state and shows the game-over dialog (state 2) before stopping the
 * countdown.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;

import com.hihonor.gamecenter.lcore.account.listener.CountdownListener;
import com.hihonor.gamecenter.lcore.account.signin.HostLoginApi;
import com.hihonor.gamecenter.lcore.account.signin.TimerUtil;

public final class CountdownLogoutCallback implements CountdownListener {
    final Activity $activity;

    CountdownLogoutCallback(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public void onFinish() {
        TimerUtil.INSTANCE.stop();
        HostLoginApi.INSTANCE.clearLoginState();
        LoginOperationService.postLoginDialogStatic(LoginOperationService.INSTANCE, 2, this.$activity);
        TimerUtil.INSTANCE.stopCountdown();
    }
}
