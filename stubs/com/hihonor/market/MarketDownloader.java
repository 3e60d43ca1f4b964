// Stand-in for the Honor app market's download SDK: builds download tasks.
package com.hihonor.market;

import android.content.Context;

public class MarketDownloader {
    public static final MarketDownloader INSTANCE = new MarketDownloader();

    public Builder newBuilder(Context context, String packageName) {
        return new Builder(packageName);
    }

    public static class Builder {
        private final String packageName;
        private boolean enabled;
        private MarketDownloadListener listener;

        Builder(String packageName) {
            this.packageName = packageName;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setListener(MarketDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public MarketDownloadTask build() {
            return new MarketDownloadTask(packageName, enabled, listener);
        }
    }
}
