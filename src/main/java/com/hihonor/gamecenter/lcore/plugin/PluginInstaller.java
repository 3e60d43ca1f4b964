/*
 * Single shared helper that downloads a file from a config value's URL, builds download-install
 * configs and opens an app's download page in a browser. downloadPlugin starts one task through
 * DownloadManager2, and its callback decides from the name argument what to do with the file. A
 * plugin file is hash-checked against a SHA-256 value and handed to PluginManager, while an H5
 * activity config file is applied directly. Numeric event codes for cancel, error and hash
 * mismatch are sent through EventReporter. Download and install callbacks are inherited from
 * DownloadListener and only log.
 */
package com.hihonor.gamecenter.lcore.plugin;

import android.app.Activity;
import android.content.Context;

import com.hihonor.downloadinstall.DownloadInstallConfig;
import com.hihonor.downloadinstall.DownloadInstallConfigFactory;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.analytics.HiAnalyticsManager;
import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;
import com.hihonor.gamecenter.lcore.lib.bean.LUnionPluginSysConfigValue;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.lib.callback.SimpleAppInfoCallback;
import com.hihonor.gamecenter.lcore.lib.download.DownloadCallback;
import com.hihonor.gamecenter.lcore.lib.download.DownloadManager2;
import com.hihonor.gamecenter.lcore.lib.download.DownloadTaskInfo;
import com.hihonor.gamecenter.lcore.lib.h5config.H5ActivityConfigManager;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.FileHashUtils;
import com.hihonor.gamecenter.lcore.lib.utils.HashAlgorithm;
import com.hihonor.gamesdk.okdownload.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

public final class PluginInstaller extends DownloadListener {
    /**
     * Created eagerly in the static initializer; the constructor is private, so this is the only
     * instance.
     */
    public static final PluginInstaller instance;

    static {
        instance = new PluginInstaller();
    }

    private PluginInstaller() {
        super();
    }

    public final DownloadInstallConfig buildConfig(String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        // An empty package name gives null instead of a config, so callers must handle a null
        // result.
        if (((CharSequence)pkgName).length() == 0) {
            return null;
        }
        // Built on the application context from AppTraces, not on any activity, with the enabled
        // flag set.
        return DownloadInstallConfigFactory.INSTANCE.newBuilder((Context) AppTraces.INSTANCE.getApplication(), pkgName).setEnabled(true).build();
    }

    public final void downloadPlugin(final String name, final LUnionPluginSysConfigValue value, final ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(listener, "listener");
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        // With no config value the task gets a null URL; the package name is left as an empty
        // string.
        taskInfo.setUrl(value == null ? null : value.getDownUrl());
        taskInfo.setPkgName("");
        DownloadManager2.getInstance().startTasks(new DownloadCallback() {
            @Override
            public void onCancel() {
                GCLog.Companion.i("downloadTest", "cancel");
                // Cancel only reports code 504 and never notifies the listener.
                if(value != null) {
                    EventReporter.INSTANCE.reportEvent("", value.getPluginVersionCode(), 504);
                }
            }

            @Override
            public void onComplete(String filePath) throws IOException {
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                GCLog.Companion.i("downloadTest", "success filePath->" + filePath);
                // Only the two names below act on the downloaded file; any other name just gets
                // the success log.
                if(!Intrinsics.areEqual(name, "sdk_plugin_config")) {
                    if(Intrinsics.areEqual(name, "sdk_h5_activity_config")) {
                        H5ActivityConfigManager.INSTANCE.applyConfigFile(filePath);
                    }
                }
                else {
                    if(value != null) {
                        EventReporter.INSTANCE.reportPluginVersion("", value.getPluginVersionCode());
                    }

                    HashAlgorithm algorithm = HashAlgorithm.SHA256;
                    String fileSha256 = value == null ? null : value.getFileSha256();
                    // Installation happens only when the file's SHA-256 matches the expected
                    // value; a mismatch reports code 512 instead.
                    if(FileHashUtils.verify(algorithm, fileSha256, new File(filePath))) {
                        HiAnalyticsManager.instance.reportEvent("");
                        PluginManager manager = PluginManager.INSTANCE;
                        AppUtils appUtils = AppUtils.INSTANCE;
                        String versionCode = value == null ? null : value.getPluginVersionCode();
                        // checkNotNull throws if the version code is null, which stops the install
                        // before PluginManager is called.
                        Intrinsics.checkNotNull(versionCode);
                        // The version string is parsed with parseIntSafe before PluginManager
                        // installs the downloaded file.
                        boolean installed = manager.installNewPlugin("", appUtils.parseIntSafe(versionCode), filePath);
                        GCLog.Companion.i("update plugin is " + installed);
                    }
                    else if(value != null) {
                        EventReporter.INSTANCE.reportEvent("", value.getPluginVersionCode(), 512);
                    }

                    // Success is reported whether or not the hash matched and the install worked.
                    // The H5 config branch never calls the listener.
                    listener.onResult(true, null);
                }
            }

            @Override
            public void onError() {
                GCLog.Companion.i("downloadTest", "error");
                // Only plugin downloads pass an error to the listener, with code 506; other names
                // only log.
                if(Intrinsics.areEqual(name, "sdk_plugin_config")) {
                    listener.onError(506, "Plugin filed the download");
                    if(value != null) {
                        EventReporter.INSTANCE.reportEvent("", value.getPluginVersionCode(), 506);
                    }
                }
            }

            @Override
            public void onProgress(DownloadTask task, int progress) {
                Intrinsics.checkNotNullParameter(task, "task");
                GCLog.Companion.i("downloadTest", "progress->" + progress);
            }

            @Override
            public void onStart(DownloadTask task) {
                Intrinsics.checkNotNullParameter(task, "task");
                GCLog.Companion.i("downloadTest", "taskStart");
            }
        }, taskInfo);
    }

    /**
     * Looks up the app's details by package name and opens its download URL in a browser from the
     * given activity; a failed lookup is only logged.
     */
    public final void openDownloadPage(final Activity activity, String pkgName) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        GCLog.Companion.e("pkgName " + pkgName);
        AppInfoRequester.INSTANCE.fetchAppDetail(pkgName, new SimpleAppInfoCallback() {
            @Override
            public void onError(int code, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GCLog.Companion.e("get appInfo error " + message);
            }

            @Override
            public void onSuccess(LSimpleAppInfoResp resp) {
                GCLog.Companion.e("onSuccess");
                // A null response passes a null URL on to openBrowser.
                AppUtils.INSTANCE.openBrowser(activity, (resp == null ? null : resp.getDownUrl()));
            }
        });
    }
}
