/*
 * Result of a reward video: the rewarded order, or a code and message.
 * ChannelAdapter.showRewardVideo answers through it.
 */
package com.talsaren.sdk.listener;

import com.talsaren.sdk.entity.RewardVideoOrder;

public interface RewardVideoListener {
    void onAdReward(RewardVideoOrder order);

    void onAdFailed(int code, String msg, RewardVideoOrder order);
}
