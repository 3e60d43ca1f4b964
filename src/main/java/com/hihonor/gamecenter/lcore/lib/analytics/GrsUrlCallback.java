/*
 * Receives the result of the asynchronous GRS lookup for the analytics collect URL and finishes
 * setup by calling HiAnalyticsManager.init with the context and needReport flag captured at
 * construction. Its constructor is package-private, so only code in this package creates it.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

import android.content.Context;

import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.UrlConfig;


public final class GrsUrlCallback implements IQueryUrlCallBack {
    final Context context;
    final boolean needReport;

    GrsUrlCallback(Context context, boolean needReport) {
        this.context = context;
        this.needReport = needReport;
    }

    /**
     * On failure the code only logs, and init is not called, so every event reported afterwards
     * keeps going into the manager's cache.
     */
    @Override
    public void onCallBackFail(int errorCode) {
        GCLog.Companion companion = GCLog.Companion;
        String tag = HiAnalyticsManager.getLogTag();
        companion.e(tag, "getGrsUrl fail:" + errorCode);
    }

    @Override
    public void onCallBackSuccess(String url) {
        GCLog.Companion companion = GCLog.Companion;
        String tag = HiAnalyticsManager.getLogTag();
        companion.d(tag, "getGrsUrl onCallBackSuccess:" + url);
        // A null or empty URL counts as no result, which triggers the fallback below.
        boolean hasUrl = true;
        CharSequence charSequence = url;
        if (charSequence == null || charSequence.length() == 0) {
            hasUrl = false;
        }
        if (hasUrl) {
            HiAnalyticsManager.instance.init(this.context, url, this.needReport);
        } else {
            // fall back to the configured collect URL
            HiAnalyticsManager.instance.init(this.context, UrlConfig.Companion.getHaUrl(), this.needReport);
        }
    }
}
