/*
 * Listeners of a reward ad: LoadListener hears of its loading, DisplayListener of its showing and
 * the reward. SGGameProxyCommon and the reward-ad classes (ChannelRewardAd, CsjRewardAd) call them.
 */
package com.dalritor.sdk.interfaces;

public interface IDalriTorRewardAdListener {
    interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(String msg);
    }

    interface DisplayListener {
        void onAdDisplayed();

        void onDisplayFailed(String msg);

        void onUserRewarded(boolean rewardValid, int rewardType);

        void onSkippedVideo();

        void onAdClose();

        default void onNoReady() {
        }

        default void onAdClicked() {
        }
    }
}
