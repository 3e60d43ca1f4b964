/*
 * The local core's hub: set up by LGCJointOperation, it joins the game center service (floating
 * layer, lifecycle, privacy countries), the downloads (the game's own update, the account service,
 * market) and the account sync.
 */
package com.hihonor.gamecenter.lcore.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.account.AccountUtils;
import com.hihonor.gamecenter.lcore.lib.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAppDetailReq;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAppsUpdateResp;
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.callback.ActionCallback;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.lib.callback.AppInfoCallback;
import com.hihonor.gamecenter.lcore.lib.callback.LifecycleCallback;
import com.hihonor.gamecenter.lcore.lib.callback.PairCallback;
import com.hihonor.gamecenter.lcore.lib.callback.SwitchCallback;
import com.hihonor.gamecenter.lcore.lib.callback.TwoStepCallback;
import com.hihonor.gamecenter.lcore.lib.callback.VoidCallback;
import com.hihonor.gamecenter.lcore.lib.dialog.DialogManager;
import com.hihonor.gamecenter.lcore.lib.download.DownloadCallback;
import com.hihonor.gamecenter.lcore.lib.download.DownloadInitializer;
import com.hihonor.gamecenter.lcore.lib.download.DownloadManager2;
import com.hihonor.gamecenter.lcore.lib.download.DownloadTaskInfo;
import com.hihonor.gamecenter.lcore.lib.download.GcOrMarketDownloader;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.ApkInstaller;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamesdk.okdownload.DownloadTask;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A single-constant enum serves as the singleton, so the install callbacks and the floating flag
 * are shared by every caller that goes through INSTANCE or GameCenterJumper.
 */
public enum JointService {
    GameCenterJumper;

    /**
     * This is an alias of the only constant, so callers reach it the same way as the other
     * INSTANCE singletons.
     */
    public static final JointService INSTANCE = GameCenterJumper;
    /**
     * jumpToGameCenter asks the downloader for this package when the game center is not installed.
     */
    private static final String GAME_CENTER_PACKAGE = "com.hihonor.gamecenter";

    /**
     * Only init(Application) sets this, and only after DownloadInitializer.init has returned. No
     * shown code resets it to false. It is volatile, so a reader on another thread sees the
     * change.
     */
    private volatile boolean ready;
    /**
     * It starts false, so autoLaunch shows the floating layer until someone calls
     * setFloatingShown(true).
     */
    private volatile Boolean floatingShown = false;
    /**
     * setApkInstallNotify sets both install callbacks, dealInstallResult fires them, and release
     * drops them.
     */
    private LifecycleCallback installLifecycle;
    private VoidCallback installDone;

    /**
     * This overload returns this without reading the builder; only the Application overload sets
     * up downloads and ready.
     */
    public JointService init(LGCJointOperationBuilder builder) {
        return this;
    }

    public void init(Application application) {
        DownloadInitializer.init(application);
        ready = true;
    }

    public Boolean isReady() {
        return ready;
    }

    public void updateHonorService(Activity activity, ApkDownloadCallback callback) {
        // It behaves like the three-argument form with enabled true, so it always asks the server.
        updateHonorService(activity, true, callback);
    }

    /** Asks the server for the account service APK; enabled false answers "not done" at once. */
    public void updateHonorService(Activity activity, boolean enabled, ApkDownloadCallback callback) {
        // When disabled, the callback gets (false, null) synchronously and no request is sent.
        if (!enabled) {
            callback.onResult(false, null);
            return;
        }
        // The request body is the JSON of a base request that carries only terminal info. The
        // answer arrives later through ApiCallback.enqueue.
        new ApiCallback<>(GameApi.holder.getGameApi().downloadAccountApk(new Gson().toJson(terminalRequest())))
            .enqueue(new ApiCallback.ResultCallback<LApkDownloadInfoBean>() {
                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }

                @Override
                public void onSuccess(LApkDownloadInfoBean data) {
                    // Success reports true with the server's download info. Errors pass the
                    // server's code and message through unchanged.
                    callback.onResult(true, data);
                }
            });
    }

    /** Update information of the game's own APK (the first the server lists; null when it lists none). */
    public void updateCPSelf(AppInfoCallback callback) {
        // The mask is 29 = 1+4+8+16. Bits 4, 8 and 16 set pageNum to 1, pageSize to 1 and type to
        // "". Bit 2 is clear, so packageName keeps the null passed here until the next line sets
        // it. appId stays 0.
        LGetAppDetailReq req = new LGetAppDetailReq(0, null, 0, 0, null, 29, null);
        req.setPackageName(AppTraces.application.getPackageName());
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        new ApiCallback<>(GameApi.holder.getGameApi().checkAppsUpdate(new Gson().toJson(req)))
            .enqueue(new ApiCallback.ResultCallback<LGetAppsUpdateResp>() {
                @Override
                public void onError(int code, String message) {
                    callback.onError(code, message);
                }

                @Override
                public void onSuccess(LGetAppsUpdateResp data) {
                    // An empty or null list is reported as onSuccess(null), not as an error;
                    // autoUpdateCPSelf treats that as no update.
                    List<AppInfoBtoBean> apps = data.getData();
                    if (apps == null || apps.isEmpty()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onSuccess(apps.get(0));
                    }
                }
            });
    }

    /**
     * Tells whether the server has a newer version of the game than the one installed; a newer one
     * is offered in the update dialog: cancel is done, confirm downloads and installs it.
     */
    public void autoUpdateCPSelf(Activity activity, SwitchCallback callback) {
        updateCPSelf(new AppInfoCallback() {
            @Override
            public void onSuccess(AppInfoBtoBean info) {
                // An update counts as newer only when its versionCode is strictly greater: 105
                // over an installed 104 is newer, 104 over 104 is not.
                boolean newer = info != null
                    && info.getVersionCode() > ApkInstaller.INSTANCE.getVersionCode();
                // onToggle fires before any dialog, for both outcomes. onDone comes later, from
                // cancel or from the update flow.
                callback.onToggle(newer);
                if (newer) {
                    // This one DialogManager is passed through updateSelf and every retry, so
                    // getTipDialog always means the tip shown there.
                    DialogManager dialogs = new DialogManager(new WeakReference<>(activity));
                    // Cancel goes straight to onDone; confirm starts the download flow.
                    dialogs.showAppUpdate(info, callback::onDone,
                        () -> updateSelf(info, activity, dialogs, callback));
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Downloads the newer version under the download tip and installs it; a failed download offers
     * a retry. Only a forced update holds the game: its tip has no cancel, and the game does not
     * go on once the installer starts.
     */
    private void updateSelf(AppInfoBtoBean info, Activity activity, DialogManager dialogs,
        SwitchCallback callback) {
        // The tip is shown before the download starts, so onProgress always has a dialog to
        // update. Its button dismisses the tip and reports onDone.
        dialogs.showTip(info.getForceUpdate(), view -> {
            dialogs.getTipDialog().dismiss();
            callback.onDone();
        });
        downloadCPSelf(info, activity, new DownloadCallback() {
            @Override
            public void onProgress(DownloadTask task, int progress) {
                dialogs.getTipDialog().setProgress(progress);
            }

            @Override
            public void onComplete(String apkPath) {
                // If the tip was already dismissed, for example through its button, the finished
                // APK is not installed and onDone is not reported again.
                if (dialogs.getTipDialog().isShowing()) {
                    // The tip is closed before the installer starts, so it does not stay over the
                    // installer screen.
                    dialogs.getTipDialog().dismiss();
                    boolean forced = info.getForceUpdate();
                    ApkInstaller.INSTANCE.installPackageNormal(activity, apkPath, forced);
                    if (!forced) {
                        callback.onDone();
                    }
                }
            }

            @Override
            public void onError() {
                // A retry reruns all of updateSelf, with a fresh tip and a new download. The
                // dialogs and callback stay the same, and retries have no limit.
                dialogs.showInstallError(
                    (dialog, which) -> updateSelf(info, activity, dialogs, callback));
            }
        });
    }

    public void setApkInstallNotify(LifecycleCallback lifecycleCallback) {
        setApkInstallNotify(lifecycleCallback, null);
    }

    /**
     * Each call replaces both earlier callbacks. The one-argument overload therefore clears
     * installDone.
     */
    public void setApkInstallNotify(LifecycleCallback lifecycleCallback, VoidCallback voidCallback) {
        installLifecycle = lifecycleCallback;
        installDone = voidCallback;
    }

    /**
     * The task's package is the activity's own package and its URL is the server's downUrl.
     * DownloadManager2 reports progress, the finished path or an error to the callback.
     */
    public void downloadCPSelf(AppInfoBtoBean info, Activity activity, DownloadCallback callback) {
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setPkgName(activity.getPackageName());
        task.setUrl(info.getDownUrl());
        DownloadManager2.getInstance().startTasks(callback, task);
    }

    public void downloadByMarket(Activity activity, String packageName) {
        GcOrMarketDownloader.INSTANCE.downloadApp(activity, packageName);
    }

    /** Result of the installer screen: finished when accepted, else cancelled. */
    public void dealInstallResult(int requestCode, int resultCode, Intent intent) {
        // The field is read into a local, so the null check and the call use the same callback.
        LifecycleCallback lifecycle = installLifecycle;
        if (lifecycle != null) {
            // Only RESULT_OK counts as finished; any other result code, including cancel, goes to
            // onCancel.
            if (resultCode == Activity.RESULT_OK) {
                lifecycle.onFinish();
            } else {
                lifecycle.onCancel();
            }
        }
        // installDone runs after the lifecycle callback, whatever the result.
        if (installDone != null) {
            installDone.onComplete();
        }
    }

    public boolean openAppDetail(boolean enabled) {
        // When disabled, this returns false without touching the game center; otherwise it returns
        // whether opening succeeded.
        return enabled && AppUtils.INSTANCE.openGameCenter(AppTraces.application);
    }

    /**
     * Once the callbacks are cleared, a later dealInstallResult notifies no one.
     */
    public void release() {
        installLifecycle = null;
        installDone = null;
    }

    public void syncAccountInfo(Activity activity, ActionCallback callback) {
        AccountUtils.INSTANCE.silentSignIn(activity, callback);
    }

    /** Starts when the user agreed to the privacy statement for the device's country, else stops. */
    public void checkPrivacyAgreement(Activity activity, PairCallback callback) {
        // The check uses the device's country code, not the one stored by setCountryCode.
        if (GCJointServiceHelper.INSTANCE.isAgreePrivacy(AppUtils.INSTANCE.getDeviceCountryCode())) {
            callback.onStart();
        } else {
            callback.onStop();
        }
    }

    public void setCountryCode(String countryCode) {
        AppPreferences.INSTANCE.setCountryCode(countryCode);
    }

    public void saveCountryCode(String countryCode) {
        // This has the same effect as setCountryCode.
        setCountryCode(countryCode);
    }

    public void setCountryCodes(String countryCodes) {
        AppPreferences.INSTANCE.setCountryCodes(countryCodes);
    }

    /**
     * This records agreement for the given country; onUdidAgreed reuses it.
     */
    public void addCountry(String countryCode) {
        GCJointServiceHelper.INSTANCE.agreePrivacy(countryCode);
    }

    /** The agreement changed since the user agreed: the device's country must agree again. */
    public void checkUpdate() {
        // This marks the device's country as needing agreement again.
        GCJointServiceHelper.INSTANCE.addUpdateCountry(AppUtils.INSTANCE.getDeviceCountryCode());
    }

    public void onUdidAgreed(String countryCode) {
        addCountry(countryCode);
    }

    public void onUdidNotAgreed() {
        // Unlike onUdidAgreed, this ignores any passed country and removes the device's country.
        GCJointServiceHelper.INSTANCE.removePrivacyCountry(AppUtils.INSTANCE.getDeviceCountryCode());
    }

    public void onClickFloatingLayer(Activity activity) {
        GCJointServiceHelper.INSTANCE.onClickFloatingWindow(activity);
    }

    public void showFloatingLayer(Activity activity) {
        // Showing the layer and clicking it take the same path into GCJointServiceHelper.
        onClickFloatingLayer(activity);
    }

    public void autoLaunch(Activity activity) {
        // This does not set the flag itself; a caller must call setFloatingShown(true) to stop
        // later automatic shows.
        if (!Boolean.TRUE.equals(floatingShown)) {
            showFloatingLayer(activity);
        }
    }

    public void reopen(Activity activity) {
        // This shows the layer whatever floatingShown says.
        showFloatingLayer(activity);
    }

    public Boolean isFloatingShown() {
        return floatingShown;
    }

    public void setFloatingShown(boolean shown) {
        floatingShown = shown;
    }

    public void dispatchLifecycleEvent(String type) {
        // The second argument is always true here; notifyLifecycle takes the same path.
        GCJointServiceHelper.INSTANCE.syncGameLifecycle(type, true);
    }

    public void notifyLifecycle(String type) {
        dispatchLifecycleEvent(type);
    }

    /**
     * Opens the game center, or gets it (game center, market or browser, which opens from the
     * foreground activity) when it is missing.
     */
    public void jumpToGameCenter() {
        if (AppUtils.INSTANCE.isGameCenterInstalled()) {
            // The game center is opened with the application context, so no activity is needed on
            // this path.
            AppUtils.INSTANCE.openGameCenter(AppTraces.application);
        } else {
            Activity activity = AppTraces.INSTANCE.getForegroundActivity();
            GcOrMarketDownloader.INSTANCE.downloadApp(activity, GAME_CENTER_PACKAGE);
        }
    }

    /** Asks to install the game center: install is the first step, cancel the second. */
    public void showDownloadTip(TwoStepCallback callback) {
        Activity activity = AppTraces.INSTANCE.getForegroundActivity();
        // Without a foreground activity, no dialog appears and neither step is called.
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
            .setMessage(R.string.need_to_install_gamecenter)
            .setPositiveButton(R.string.install, (dialog, which) -> callback.onFirstStep())
            .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onSecondStep())
            .show();
    }

    private static LBaseReqs terminalRequest() {
        // updateHonorService sends this body: a base request holding only terminal info.
        LBaseReqs req = new LBaseReqs();
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        return req;
    }
}
