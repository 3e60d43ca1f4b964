package com.hihonor.gamecenter.lcore.plugin;

import com.hihonor.downloadinstall.DownloadInstallListener;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.s847gmc.shngc.i;

public abstract class DownloadListener implements DownloadInstallListener {
    private final String tag;

    public DownloadListener() {
        super();
        i.a((Object) "", "LAbsDownloadInstallListener::class.java.simpleName");
        this.tag = "";
    }

    @Override
    public void onServiceShutdown() {
        GCLog.Companion.i(this.tag, "onServiceShutdown");
    }

    @Override
    public void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg) {
        i.b(pkgName, "pkgName");
        i.b(errorMsg, "errorMsg");
        GCLog.Companion.e(this.tag, "onDownloadFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onDownloadPause(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onDownloadPause -> ", (Object) pkgName));
    }

    @Override
    public void onDownloadProgress(int id, String pkgName, long downloaded, long total, float percent) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onDownloadProgress -> ", (Object) pkgName));
    }

    @Override
    public void onDownloadStart(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onDownloadStart -> ", (Object) pkgName));
    }

    @Override
    public void onDownloadSuccess(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onDownloadSuccess -> ", (Object) pkgName));
    }

    @Override
    public void onDownloadWaiting(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onDownloadWaiting -> ", (Object) pkgName));
    }

    @Override
    public void onInstallFail(int id, String pkgName, int errorCode, String errorMsg) {
        i.b(pkgName, "pkgName");
        i.b(errorMsg, "errorMsg");
        GCLog.Companion.e(this.tag, "onInstallFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onInstallStart(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onInstallStart -> ", (Object) pkgName));
    }

    @Override
    public void onInstallSuccess(int id, String pkgName) {
        i.b(pkgName, "pkgName");
        GCLog.Companion.i(this.tag, i.a("onInstallSuccess -> ", (Object) pkgName));
    }
}
