/*
 * Launches the platform package installer for a downloaded APK and answers small questions about
 * installed packages. installPackageNormal first checks that the file exists, then may start
 * pending event reporting, then asks buildInstallIntent for a VIEW intent whose data URI comes
 * from getApkUri. All package and permission lookups go through the application held by AppTraces.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;

import java.io.File;
import java.util.Objects;

public final class ApkInstaller {
    public static final ApkInstaller INSTANCE = new ApkInstaller();
    private static final String tag;

    static {
        String simpleName = INSTANCE.getClass().getSimpleName();
        tag = simpleName;
    }

    private ApkInstaller() {
    }

    private final Intent buildInstallIntent(String str) {
        Uri apkUri = getApkUri(new File(str));
        Intent intent = new Intent();
        // FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * From API 24 the file is exposed through a FileProvider whose authority is the host package
     * name plus ".gcjoint.fileprovider". A provider with that authority must be declared and must
     * cover the file's path, or getUriForFile throws.
     */
    private final Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(AppTraces.INSTANCE.getApplication(),
                    AppTraces.INSTANCE.getApplication().getPackageName() + ".gcjoint.fileprovider", file);
            return uriForFile;
        }
        Uri fromFile = Uri.fromFile(file);
        return fromFile;
    }

    /**
     * Returns null when the context is null or the lookup throws, for example for an unknown
     * package name; the error is only logged.
     */
    public final PackageInfo getPackageInfo(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context == null ? null : context.getPackageManager();
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            }
        } catch (Throwable th) {
            GCLog.Companion.e(tag, "getAppInfo Exception: " + th);
        }
        return packageInfo;
    }

    /**
     * Below API 26 there is no per-app install permission to query, so the method reports true.
     */
    public final boolean canInstallPackages() {
        if (Build.VERSION.SDK_INT < 26) {
            return true;
        }
        return AppTraces.INSTANCE.getApplication().getPackageManager().canRequestPackageInstalls();
    }

    /**
     * z selects the request code, 301 when true and 302 otherwise, so the activity's result
     * handler can tell the two paths apart. z also decides whether pending event reporting starts
     * when install permission is missing.
     */
    public final boolean installPackageNormal(Activity activity, String apkFilePath, boolean z) {
        if (!new File(apkFilePath).exists()) {
            GCLog.Companion.d(tag, "installPackageNormal file not exists()");
            return false;
        }
        try {
            GCLog.Companion.d(tag, "installPackageNormal start: " + activity);
            if (activity != null) {
                if (!canInstallPackages() && z) {
                    EventReporter.INSTANCE.startPendingReport();
                }
                Intent buildInstallIntent = buildInstallIntent(apkFilePath);
                // Two extra flags are added only when both the device and the calling app's
                // targetSdkVersion are 24 or higher.
                if (Build.VERSION.SDK_INT >= 24 && activity.getApplicationInfo().targetSdkVersion >= 24) {
                    buildInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    buildInstallIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                try {
                    GCLog.Companion.d(tag, "startActivityForResult");
                    activity.startActivityForResult(buildInstallIntent, z ? 301 : 302);
                } catch (ActivityNotFoundException e) {
                    GCLog.Companion.e(tag, "installPackageNormal Exception: " + e);
                }
            }
            return true;
        } catch (Throwable e2) {
            GCLog.Companion.e(tag, "installPackageNormal Throwable: " + e2);
            return false;
        }
    }

    public final String getAppPackageName() {
        return AppTraces.INSTANCE.getApplication().getPackageName().toString();
    }

    /**
     * Reads this app's own versionCode and returns 0 if the package manager cannot find the host
     * package.
     */
    public final int getVersionCode() {
        PackageManager packageManager = AppTraces.INSTANCE.getApplication().getPackageManager();
        try {
            return packageManager.getPackageInfo(AppTraces.INSTANCE.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            GCLog.Companion companion = GCLog.Companion;
            String message = e.getMessage();
            Objects.requireNonNull(message);
            companion.e(message);
            return 0;
        }
    }
}
