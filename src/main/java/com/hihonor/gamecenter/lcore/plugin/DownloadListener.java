/*
 * Gives every download and install callback a default that only writes a log line under one tag,
 * so subclasses override just the events they act on. Failure events log at error level with the
 * error code and message. The other events log at info level with the package name. The numeric id
 * and the progress figures are never used here.
 */
package com.hihonor.gamecenter.lcore.plugin;

import com.hihonor.downloadinstall.DownloadInstallListener;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.jvm.internal.Intrinsics;

public abstract class DownloadListener implements DownloadInstallListener {
    /**
     * Set once in the constructor and shared by every log line of the instance.
     */
    private final String tag;

    public DownloadListener() {
        super();
        // The checked value is a literal, so this check never fails.
        Intrinsics.checkNotNullExpressionValue("", "LAbsDownloadInstallListener::class.java.simpleName");
        this.tag = "";
    }

    @Override
    public void onServiceShutdown() {
        GCLog.Companion.i(this.tag, "onServiceShutdown");
    }

    @Override
    public void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg) {
        // A null pkgName or errorMsg makes these checks throw before anything is logged.
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        GCLog.Companion.e(this.tag, "onDownloadFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onDownloadPause(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onDownloadPause -> " + pkgName);
    }

    @Override
    public void onDownloadProgress(int id, String pkgName, long downloaded, long total, float percent) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // Only the package name is logged; downloaded, total and percent are ignored, so each
        // progress event writes one identical-looking line.
        GCLog.Companion.i(this.tag, "onDownloadProgress -> " + pkgName);
    }

    @Override
    public void onDownloadStart(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onDownloadStart -> " + pkgName);
    }

    @Override
    public void onDownloadSuccess(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onDownloadSuccess -> " + pkgName);
    }

    @Override
    public void onDownloadWaiting(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onDownloadWaiting -> " + pkgName);
    }

    @Override
    public void onInstallFail(int id, String pkgName, int errorCode, String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        // The package name is checked for null but not included in this log line.
        GCLog.Companion.e(this.tag, "onInstallFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onInstallStart(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onInstallStart -> " + pkgName);
    }

    @Override
    public void onInstallSuccess(int id, String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, "onInstallSuccess -> " + pkgName);
    }
}
