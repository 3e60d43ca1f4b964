/*
 * Single callback that TimerUtil.startCountdown invokes on its worker thread when the counter
 * reaches zero.
 */
package com.hihonor.gamecenter.lcore.account.listener;

public interface CountdownListener {
    void onFinish();
}
