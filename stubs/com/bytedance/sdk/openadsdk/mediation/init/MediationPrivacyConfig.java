/* Stand-in for the CSJ/GroMore ad SDK's mediation privacy settings (see TTAdSdk). */
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }
}
