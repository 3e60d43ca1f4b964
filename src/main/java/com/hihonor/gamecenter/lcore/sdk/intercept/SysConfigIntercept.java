package com.hihonor.gamecenter.lcore.sdk.intercept;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.plugin.AppInfoRequester;

import kotlin.jvm.internal.Intrinsics;

/**
 * 系统配置: 悬浮窗配置 (float_config), 然后插件配置 (sdk_plugin_config, 本地插件版本), 失败不影响初始化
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
        String pluginVersion = String.valueOf(PluginManager.INSTANCE.getCurInstalledVersion(""));
        fetch("", "float_config", () -> fetch(pluginVersion, "sdk_plugin_config", () -> {
            if (next != null) {
                next.proceed();
            }
        }));
    }

    /** Asks for one setting; then runs on its answer or its failure. */
    private static void fetch(String localVersion, String name, Runnable then) {
        AppInfoRequester.INSTANCE.fetchSysConfig(localVersion, name, new ApkDownloadCallback() {
            @Override
            public void onResult(boolean bIsSuccess, LApkDownloadInfoBean apkDownloadInfoBean) {
                then.run();
            }

            @Override
            public void onError(int code, String message) {
                GCLog.Companion.i("sdkInit", "SysConfigIntercept onFail->code:" + code + ",message:" + message);
                then.run();
            }
        });
    }
}
