/*
 * Single callback that TimerUtil.startExpiryCountdown invokes on its worker thread when
 * expirySeconds reaches zero.
 */
package com.hihonor.gamecenter.lcore.account.listener;

public interface ExpiryListener {
    void onExpire();
}
