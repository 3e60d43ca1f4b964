/* Stand-in for the CSJ/GroMore ad SDK's ad loader (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);
}
