/* Stand-in for the CSJ/GroMore ad SDK's mediation state of a rewarded video (see TTAdSdk). */
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    boolean isReady();

    void destroy();
}
