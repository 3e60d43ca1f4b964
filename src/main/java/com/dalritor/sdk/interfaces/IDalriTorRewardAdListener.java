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
