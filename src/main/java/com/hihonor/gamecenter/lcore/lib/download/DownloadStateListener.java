/*
 * Receives state updates for downloads started by GcOrMarketDownloader.downloadByGamecenter,
 * logging every update and error.
 */
package com.hihonor.gamecenter.lcore.lib.download;

import com.hihonor.gamecenter.download.bean.DownloadInfoBean;
import com.hihonor.gamecenter.exdownload.api.ExDownloadCallback;
import com.hihonor.gamecenter.exdownload.common.DownloadStatus;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.JointService;

/**
 * description:游戏中心下载状态回调，进入安装状态时销毁浮层
 */
public final class DownloadStateListener implements ExDownloadCallback {
    DownloadStateListener() { }

    @Override
    public void onInfo(DownloadInfoBean downloadInfoBean) {
        GCLog.Companion.e("onInfo progress -> " + downloadInfoBean.getProgress() + ", downloadstate:" + downloadInfoBean.getStatus());
        // Only the INSTALLING state dispatches LIFECYCLE_DESTROY to JointService.GameCenterJumper;
        // every other state only logs, and each later INSTALLING update would dispatch the event
        // again.
        if (downloadInfoBean.getStatus() == DownloadStatus.INSTALLING.code()) {
            JointService.GameCenterJumper.dispatchLifecycleEvent("LIFECYCLE_DESTROY");
            GCLog.Companion.e("finish download, destroy floating layer.");
        }
    }

    @Override
    public void onError(String pkgName, int errorCode) {
        GCLog.Companion.e("pkgName->" + pkgName + ",errorCode -> " + errorCode);
    }

}
