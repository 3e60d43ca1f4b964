package com.hihonor.gamecenter.lcore.sdk.intercept;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.plugin.AppInfoRequester;

import kotlin.jvm.internal.Intrinsics;

/**
 * 系统配置: 悬浮窗配置 (float_config), 失败不影响初始化
 */
public final class SysConfigIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public SysConfigIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public void intercept(final Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "SysConfigIntercept intercept");
        AppInfoRequester.INSTANCE.fetchSysConfig("", "float_config", new ApkDownloadCallback() {
            @Override
            public void onResult(boolean bIsSuccess, LApkDownloadInfoBean apkDownloadInfoBean) {
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onError(int code, String message) {
                GCLog.Companion.i("sdkInit", "SysConfigIntercept onFail->code:" + code + ",message:" + message);
                if (next != null) {
                    next.proceed();
                }
            }
        });
    }
}
