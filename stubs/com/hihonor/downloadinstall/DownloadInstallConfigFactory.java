/*
 * Stand-in for the Honor game-center download-install service SDK (com.hihonor.downloadinstall):
 * builds a DownloadInstallConfig.
 */
package com.hihonor.downloadinstall;

import android.content.Context;

public final class DownloadInstallConfigFactory {
    public static final DownloadInstallConfigFactory INSTANCE = new DownloadInstallConfigFactory();

    private DownloadInstallConfigFactory() {
    }

    public Builder newBuilder(Context context, String pkgName) {
        return new Builder(context, pkgName);
    }

    public static final class Builder {
        private final Context context;
        private final String pkgName;
        private boolean enabled;

        Builder(Context context, String pkgName) {
            this.context = context;
            this.pkgName = pkgName;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DownloadInstallConfig build() {
            return new DownloadInstallConfig(context, pkgName, enabled);
        }
    }
}
