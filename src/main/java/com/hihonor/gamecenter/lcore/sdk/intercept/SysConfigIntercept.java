/*
 * System settings step of SdkInitializer's init chain: the floating-window setting (float_config),
 * then the plugin setting (sdk_plugin_config, local plugin version); a failure does not stop init.
 */
package com.hihonor.gamecenter.lcore.sdk.intercept;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.plugin.AppInfoRequester;

import kotlin.jvm.internal.Intrinsics;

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
        // Only the plugin setting is sent this installed version as its local version; the float
        // setting is asked with an empty one.
        String pluginVersion = String.valueOf(PluginManager.INSTANCE.getCurInstalledVersion(""));
        // The plugin setting is asked only after the float setting answers, and next proceeds only
        // after both have. Because success and failure both run the continuation, a failed fetch
        // never stops init. If the requester never calls back, the chain does not go on.
        fetch("", "float_config", () -> fetch(pluginVersion, "sdk_plugin_config", () -> {
            if (next != null) {
                next.proceed();
            }
        }));
    }

    /** Asks for one setting; then runs on its answer or its failure. */
    private static void fetch(String localVersion, String name, Runnable then) {
        // The success flag and the returned bean are ignored, so the continuation runs once per
        // callback whatever the answer holds.
        AppInfoRequester.INSTANCE.fetchSysConfig(localVersion, name, new ApkDownloadCallback() {
            @Override
            public void onResult(boolean bIsSuccess, LApkDownloadInfoBean apkDownloadInfoBean) {
                then.run();
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged before the chain moves on.
                GCLog.Companion.i("sdkInit", "SysConfigIntercept onFail->code:" + code + ",message:" + message);
                then.run();
            }
        });
    }
}
