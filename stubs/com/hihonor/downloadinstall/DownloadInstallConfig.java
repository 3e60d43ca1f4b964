/*
 * Stand-in for the Honor game-center download-install service SDK (com.hihonor.downloadinstall):
 * the configuration for one package (context, package name, enabled flag).
 */
package com.hihonor.downloadinstall;

import android.content.Context;

public final class DownloadInstallConfig {
    private final Context context;
    private final String pkgName;
    private final boolean enabled;

    DownloadInstallConfig(Context context, String pkgName, boolean enabled) {
        this.context = context;
        this.pkgName = pkgName;
        this.enabled = enabled;
    }
}
