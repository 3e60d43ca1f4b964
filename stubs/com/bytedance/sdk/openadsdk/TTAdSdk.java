/* Stand-in for the CSJ/GroMore ad SDK (com.bytedance.sdk.openadsdk): a device without the ad service. It starts, but never loads an ad. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void fail(int code, String message);

        void success();
    }

    public static final class AdManager {
        public TTAdNative createAdNative(Activity activity) {
            return (slot, listener) -> listener.onError(-1, "no ad service");
        }
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }
}
