/*
 * Fetches server data for the game center plugin layer on the I/O executor and reports it to
 * caller callbacks. fetchSysConfig queues loadSysConfig. That method requests the system config
 * entries for one local version and name, adds the elapsed time to AppPreferences, and routes each
 * returned entry by name to the plugin downloader, to the float-config preference or back to the
 * listener. fetchAppDetail queues loadAppDetail, which requests base details for one package and
 * passes them on only when they carry a download URL. The object holds no state of its own, so
 * every call is independent.
 */
package com.hihonor.gamecenter.lcore.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.LGCJointOperation;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAppDetailReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResp;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigs;
import com.hihonor.gamecenter.lcore.lib.bean.LUnionPluginSysConfig;
import com.hihonor.gamecenter.lcore.lib.bean.LUnionPluginSysConfigValue;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.lib.callback.SimpleAppInfoCallback;
import com.hihonor.gamecenter.lcore.lib.callback.SwitchCallback;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoRequester {
    public static final AppInfoRequester INSTANCE = new AppInfoRequester();

    private AppInfoRequester() {
    }

    /**
     * Takes the start timestamp on the caller's thread before queuing. The duration later added to
     * the stored total therefore covers time spent waiting in the I/O executor as well as the
     * network round trip. Returns at once, and every outcome reaches the listener asynchronously.
     */
    public final void fetchSysConfig(final String localVersion, final String name, final ApkDownloadCallback listener) {
        Intrinsics.checkParameterIsNotNull(localVersion, "localVersion");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        final long currentTimeMillis = System.currentTimeMillis();
        MultipleExecutor.INSTANCE.executeIOTask(new Runnable() {
            @Override
            public final void run() {
                AppInfoRequester.loadSysConfig(localVersion, name, currentTimeMillis, listener);
            }
        });
    }

    /**
     * Returns at once; the lookup runs on the I/O executor and the listener later receives the
     * response, null, or an error code and message.
     */
    public final void fetchAppDetail(final String pkgName, final SimpleAppInfoCallback listener) {
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        MultipleExecutor.INSTANCE.executeIOTask(new Runnable() {
            @Override
            public final void run() {
                AppInfoRequester.loadAppDetail(pkgName, listener);
            }
        });
    }

    /**
     * Runs synchronously on the calling thread, handing the activity and listener straight to the
     * joint-operation singleton; no request is made here.
     */
    public final void autoUpdateSelfCheck(Activity activity, SwitchCallback onAutoSelfCheckListener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(onAutoSelfCheckListener, "onAutoSelfCheckListener");
        LGCJointOperation.Companion.get().autoUpdateCPSelf(activity, onAutoSelfCheckListener);
    }

    /**
     * Sends a one-element request list carrying the local version and name, with terminal info
     * attached; the callback below interprets the reply.
     */
    private static final void loadSysConfig(String localVersion, String name, final long startTime, final ApkDownloadCallback listener) {
        Intrinsics.checkParameterIsNotNull(localVersion, "$localVersion");
        Intrinsics.checkParameterIsNotNull(name, "$name");
        Intrinsics.checkParameterIsNotNull(listener, "$listener");
        List<LSysConfigs> items = new ArrayList<>();
        LSysConfigs configs = new LSysConfigs(null, null, 3, null);
        configs.setLocalVersion(localVersion);
        configs.setName(name);
        items.add(configs);
        GCLog.Companion.i("getSysConfig req->" + GsonUtil.INSTANCE.toJson(configs));
        LSysConfigReq req = new LSysConfigReq(items);
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        new ApiCallback<>(GameApi.holder.getGameApi().getSysConfig(new Gson().toJson(req))).enqueue(new ApiCallback.ResultCallback<LSysConfigResp>() {
            @Override
            public void onSuccess(LSysConfigResp t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                GCLog.Companion.i("getSysConfig onSuccess");
                // Adds the time spent on this request to the stored total
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                appPreferences.setInitSuccessTotalTime(appPreferences.getInitSuccessTotalTime() + (System.currentTimeMillis() - startTime));
                // A null or empty data list yields a single onResult(false, null) and no entry
                // handling.
                if (t.getData() == null || t.getData().isEmpty()) {
                    listener.onResult(false, null);
                } else if (t.getData() != null) {
                    Iterable<LUnionPluginSysConfig> data = t.getData();
                    ApkDownloadCallback callback = listener;
                    // Each entry is handled on its own. Entries with a blank name, or whose value
                    // does not parse into LUnionPluginSysConfigValue, are skipped without telling
                    // the listener.
                    for (LUnionPluginSysConfig config : data) {
                        if (!TextUtils.isEmpty(config.getValue())) {
                            LUnionPluginSysConfigValue value = GsonUtil.INSTANCE.fromJson(config.getValue(), LUnionPluginSysConfigValue.class);
                            if (TextUtils.isEmpty(config.getName()) || value == null) {
                                continue;
                            }
                            String name = config.getName();
                            int hashCode = name.hashCode();
                            // The hash comparisons pick a branch and the equals checks confirm it:
                            // 1797636745 goes with sdk_plugin_config, 1572945541 with float_config
                            // and -854617307 with sdk_h5_activity_config. A name that matches none
                            // of them, or matches a hash but not the string, just moves on to the
                            // next entry.
                            if (hashCode != -854617307) {
                                if (hashCode != 1572945541) {
                                    if (hashCode == 1797636745 && name.equals("sdk_plugin_config")) {
                                        // Only the plugin config entry reports its plugin version
                                        // before downloading. Both plugin kinds hand the entry
                                        // name, the parsed value and the same listener to
                                        // PluginInstaller, so the listener hears about these
                                        // entries only through what PluginInstaller does with it.
                                        EventReporter.INSTANCE.reportPluginVersion("8812001804", value.getPluginVersionCode());
                                        PluginInstaller.instance.downloadPlugin(config.getName(), value, callback);
                                    }
                                    continue;
                                } else if (!name.equals("float_config")) {
                                    continue;
                                }
                                // float_config stores its install-tip frequency as the status code
                                // and logs the whole response, then falls through to the onResult
                                // below.
                                AppPreferences.INSTANCE.setStatusCode(value.getGamecenterInstallTipsFrequence());
                                GCLog.Companion.i("floatingConfig onSuccess >>>>>>>>>>>> " + GsonUtil.INSTANCE.toJson(t));
                            } else {
                                if (name.equals("sdk_h5_activity_config")) {
                                    PluginInstaller.instance.downloadPlugin(config.getName(), value, callback);
                                }
                                continue;
                            }
                        }
                        // Reached for an empty config value and after handling float_config
                        callback.onResult(false, null);
                    }
                }
            }

            @Override
            public void onError(int i, String message) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                GCLog.Companion.d("getSysConfig onFail");
                listener.onError(i, message);
            }
        });
    }

    /**
     * Requests base details for one package with terminal info attached; unlike loadSysConfig, it
     * records no timing.
     */
    private static final void loadAppDetail(String pkgName, final SimpleAppInfoCallback listener) {
        Intrinsics.checkParameterIsNotNull(pkgName, "$pkgName");
        Intrinsics.checkParameterIsNotNull(listener, "$listener");
        LGetAppDetailReq req = new LGetAppDetailReq(0, null, 0, 0, null, 31, null);
        req.setPackageName(pkgName);
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        new ApiCallback<>(GameApi.holder.getGameApi().getAppBaseDetail(new Gson().toJson(req))).enqueue(new ApiCallback.ResultCallback<LSimpleAppInfoResp>() {
            @Override
            public void onError(int i, String message) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                listener.onError(i, message);
            }

            @Override
            public void onSuccess(LSimpleAppInfoResp t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                // An empty or missing download URL is reported as success with null, so callers
                // must read null as no downloadable app rather than as an error.
                if (!TextUtils.isEmpty(t.getDownUrl())) {
                    listener.onSuccess(t);
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }
}
