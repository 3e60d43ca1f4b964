/* Stand-in for the CSJ/GroMore ad SDK's mediation request part (see TTAdSdk). */
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        public Builder setScenarioId(String scenarioId) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
