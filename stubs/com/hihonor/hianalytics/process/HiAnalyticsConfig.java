// Stand-in for Honor's HiAnalytics SDK: collector settings.
package com.hihonor.hianalytics.process;

public class HiAnalyticsConfig {
    final String collectUrl;

    HiAnalyticsConfig(String collectUrl) {
        this.collectUrl = collectUrl;
    }

    public static class Builder {
        private String collectUrl;

        public Builder setCollectURL(String url) {
            collectUrl = url;
            return this;
        }

        public Builder setEnableUUID(boolean enable) {
            return this;
        }

        public Builder setUdid(String udid) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setAutoReportThreshold(int threshold) {
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(collectUrl);
        }
    }
}
