/*
 * Receives the result of GcOrMarketDownloader.requestAppInfo and passes the download URL to
 * openBrowser with the context it was built with; errors are only logged.
 */
package com.hihonor.gamecenter.lcore.lib.download;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;
import com.hihonor.gamecenter.lcore.lib.callback.SimpleAppInfoCallback;

/**
 * description:获取到应用信息后用浏览器打开下载链接
 */
public final class AppInfoCallback implements SimpleAppInfoCallback {
    final Context context;
        AppInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onError(int code, String message) {
        GCLog.Companion.e("get appInfo error " + message);
    }

    @Override
    public void onSuccess(LSimpleAppInfoResp lSimpleAppInfoResp) {
        // A null response, which requestAppDetail sends for an empty URL, is forwarded as a null
        // URL rather than dereferenced.
        GcOrMarketDownloader.INSTANCE.openBrowser(context, lSimpleAppInfoResp == null ? null : lSimpleAppInfoResp.getDownUrl());
    }
}
