/* Stand-in for the CSJ/GroMore ad SDK's init settings (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

/**
 * Each setter drops its argument, unlike the SDK's builder, which keeps the settings.
 */
public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
