/*
 * Result of the reward-ad set-up (initRewardAd of SGGameProxyCommon and DalriTorGameCommon).
 */
package com.dalritor.sdk.interfaces;

public interface IDalriTorInitAdCallBack {
    void onSuccess();

    void onFailed(String msg);
}
