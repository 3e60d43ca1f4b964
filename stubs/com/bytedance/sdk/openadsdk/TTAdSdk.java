/* Stand-in for the CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk): it starts, loads a reward video on request, and the video plays to its end at once (shown, completed, reward verified and arrived, closed). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

public final class TTAdSdk {
    public interface Callback {
        void fail(int code, String message);

        void success();
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Activity activity) {
            return (slot, listener) -> listener.onRewardVideoAdLoad(new RewardVideo());
        }
    }

    static final class RewardVideo implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public MediationRewardManager getMediationManager() {
            return new MediationRewardManager() {
                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void destroy() {
                }
            };
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onAdClose();
        }
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** Answers later on the main thread, as the SDK does once it has started. */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }
}
