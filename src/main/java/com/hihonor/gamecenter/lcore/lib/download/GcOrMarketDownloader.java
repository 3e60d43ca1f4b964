/*
 * Starts a download for a package name by one of three routes, chosen in downloadApp. The first
 * route is the game center app through ExDownloadFacade, used when that app is installed with a
 * version code of at least SUPPORTED_VERSION_CODE. The second is a MarketDownloader task, used
 * when Build.BRAND is HONOR or RONGYAO. The last is a server lookup of the app detail, whose
 * download URL is opened in a browser. The browser route runs requestAppDetail as an IO task from
 * MultipleExecutor, and the result returns through AppInfoCallback, which calls openBrowser on the
 * shared INSTANCE. Package lookups and task creation use the application from AppTraces, so it
 * must be available before any method runs.
 */
package com.hihonor.gamecenter.lcore.lib.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.gamecenter.exdownload.ExDownloadFacade;
import com.hihonor.gamecenter.exdownload.common.DownloadCommand;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAppDetailReq;
import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.callback.SimpleAppInfoCallback;
import com.hihonor.gamecenter.lcore.lib.network.Analytics;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.lib.utils.ToastUtil;
import com.hihonor.market.MarketDownloadListener;
import com.hihonor.market.MarketDownloadTask;
import com.hihonor.market.MarketDownloader;

import java.util.Locale;

/**
 * description:下载入口，判断手机上是否安装了游戏中心且版本满足要求，如果是则调用游戏中心下载，如果不是再判断是否荣耀手机，
 * 是的话使用应用市场sdk下载，如果不是则获取下载链接后用浏览器打开
 */
public final class GcOrMarketDownloader implements MarketDownloadListener {
    private static final String GC_PKG_NAME = "com.hihonor.gamecenter";
    private static final String TAG = "DownloadByGcOrMarket";
    /**
     * Lowest game center version code accepted by isGamecenterVersionSupported; the comparison is
     * inclusive, so exactly 160007100 passes.
     */
    private static final int SUPPORTED_VERSION_CODE = 160007100;
    /**
     * The only instance, since the constructor is private; AppInfoCallback reaches openBrowser
     * through it.
     */
    public static final GcOrMarketDownloader INSTANCE = new GcOrMarketDownloader();

    private GcOrMarketDownloader() {
    }

    /**
     * description:判断Android设备是否安装了游戏中心
     */
    public final boolean isGamecenterInstalled() {
        return isPackageInstalled(GC_PKG_NAME);
    }

    /**
     * description:判断游戏中心的版本是否满足下载要求
     */
    public final boolean isGamecenterVersionSupported() {
        // A missing package or a failed lookup yields 0 through getVersionCode, so it never
        // passes.
        return getVersionCode(GC_PKG_NAME)>=SUPPORTED_VERSION_CODE;
    }

    private int getVersionCode(String pkgName){
        String code=getVersionCodeString(pkgName);
        // getVersionCodeString returns "" when the package is missing, the lookup throws or there
        // is no PackageManager, and that maps to 0. Otherwise the string was made from an int by
        // String.valueOf, so parseInt gets the same number back.
        if(TextUtils.isEmpty(code)){
            return 0;
        }else{
            return Integer.parseInt(code);
        }
    }


    /**
     * description: 下载应用，依次选择游戏中心、应用市场、浏览器
     */
    public final void downloadApp(Context context,String pkgName) {
        String strPkgName = pkgName;
        // A null or empty name only logs an error, and no route is tried.
        if (TextUtils.isEmpty(strPkgName)) {
            GCLog.Companion.e(TAG, "download error pkgName empty!");
        } else {
            // The installed check runs first; the version check alone would also fail for a
            // missing package, because its code is then 0.
            if (isGamecenterInstalled() && isGamecenterVersionSupported()) {
                GCLog.Companion.i(TAG, "download by gamecenter");
                downloadByGamecenter(strPkgName);
            } else if(isHonorBrand()) {
                GCLog.Companion.i(TAG, "download by market");
                    MarketDownloadTask dpTask = createMarketTask(strPkgName);
                    // createMarketTask returns null only for an empty name, which was already
                    // excluded above, so this check is only a guard.
                    if (dpTask != null) {
                        dpTask.start();
                    }
            }else{
                GCLog.Companion.i(TAG, "download by link browser");
                openDownloadLink(context,strPkgName);
            }
        }
    }

    /**
     * description:打开浏览器
     */
    public final void openDownloadLink(Context context,String pkgName) {
        // Returns at once; the browser opens later from AppInfoCallback, and only if the request
        // succeeds.
        requestAppInfo(pkgName, new AppInfoCallback(context));
    }

    /**
     *  获取应用信息
     */
    public final void requestAppInfo(String pkgName,SimpleAppInfoCallback listener){
        // Moves the network request off the calling thread; the listener is called later from
        // ApiCallback's callbacks.
        MultipleExecutor.INSTANCE.executeIOTask(() -> requestAppDetail(pkgName,listener));
    }

    /**
     * description:通过游戏中心下载应用
     */
    public final void downloadByGamecenter(String pkgName) {
        // Initialises ExDownloadFacade with the application from AppTraces and hands it the
        // package with DownloadCommand.CONTINUE. It then registers a new DownloadStateListener on
        // the result, so each call adds its own listener.
        ExDownloadFacade.handDownloadDefault$default(ExDownloadFacade.initDefault$default(ExDownloadFacade.INSTANCE,
                AppTraces.INSTANCE.getApplication(), null, 2, null),
                pkgName, DownloadCommand.CONTINUE, null,
                true, 4, null).registerCallback(new DownloadStateListener());
    }

    /**
     *  请求应用详情
     */
    private static void requestAppDetail(String pkgName,SimpleAppInfoCallback listener) {
        // The analytics event is reported before the request is sent, so it is counted even when
        // the request fails.
        Analytics.INSTANCE.report(101147);
        // Only the package name and terminal info are set after construction; the request is then
        // turned into JSON by Gson and sent as the body of getAppDetail.
        LGetAppDetailReq req=new LGetAppDetailReq(0,null,0,0,null,31,null);
        req.setPackageName(pkgName);
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        String body = new Gson().toJson(req);
        retrofit2.Call<LSimpleAppInfoResp> spAppInfoCall = GameApi.holder.getGameApi().getAppBaseDetail(body);
        new ApiCallback<>(spAppInfoCall).enqueue(new ApiCallback.ResultCallback<LSimpleAppInfoResp>() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code,message);
            }
            @Override
            public void onSuccess(LSimpleAppInfoResp t) {
                // An empty download URL is reported as a success with a null response, so
                // listeners must accept null; onError is used only for failures reported by
                // ApiCallback.
                if (!TextUtils.isEmpty(t.getDownUrl())) {
                    listener.onSuccess(t);
                } else {
                    listener.onSuccess(null);
                }
            }
        });
    }

    /**
     * Opens haPageUrl with an ACTION_VIEW intent only when the context is an Activity and
     * AppPreferences returns the SDK status string "true". Each refusal is only logged.
     */
    public final void openBrowser(Context context, String haPageUrl) {
        try {
            if (context instanceof Activity) {
                String sdkStatus = AppPreferences.INSTANCE.getSdkStatus();
                if ("true".equals(sdkStatus)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(haPageUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    GCLog.Companion.e("open browser error! context is not Activity2");
                }
            } else {
                GCLog.Companion.e("open browser error! context is not Activity");
            }
        } catch (Throwable th) {
            GCLog.Companion.e("open browser error! " + th.getMessage());
        }
    }

    private final MarketDownloadTask createMarketTask(String pkgName) {
        // z ends true for a null or empty name, and in that case no task is built.
        boolean z = true;
        if (!(pkgName == null || pkgName.length() == 0)) {
            z = false;
        }
        if (!z) {
            // Builds an enabled MarketDownloader task for the application from AppTraces; the
            // caller must still call start on it.
            return MarketDownloader.INSTANCE.newBuilder(AppTraces.INSTANCE.getApplication(), pkgName).setEnabled(true).setListener(this).build();
        }
        return null;
    }

    /**
     * description:系统是否荣耀系统
     */
    private final boolean isHonorBrand() {
        String str = Build.BRAND;
        Locale locale = Locale.ROOT;
        // Upper-casing with Locale.ROOT makes mixed-case brand values match, and the result does
        // not depend on the device language.
        String upperCase = str.toUpperCase(locale);
        return TextUtils.equals("HONOR", upperCase) || TextUtils.equals("RONGYAO", upperCase);
    }

    /**
     * description:判断apk是否已安装
     */
    private final boolean isPackageInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, which means the package counts as
            // not installed.
            packageInfo = AppTraces.INSTANCE.getApplication().getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return packageInfo != null;
    }

    /**
     * Returns "" on failure and also catches RuntimeException, so any failed lookup becomes
     * version 0 in getVersionCode.
     */
    private final String getVersionCodeString(String pkgName) {
        PackageManager packageManager = AppTraces.INSTANCE.getApplication().getPackageManager();
        String pkgName2 = "";
        if (packageManager != null) {
            try {
                pkgName2 = String.valueOf(packageManager.getPackageInfo(pkgName, 0).versionCode);
            } catch (RuntimeException | PackageManager.NameNotFoundException unused) {
                GCLog.Companion.e(TAG, "Failed to get Package managers Package Info");
                return pkgName2;
            }
        }
        return pkgName2;
    }

    /**
     * Every MarketDownloadListener callback only logs the package name; onInstallFail is the only
     * one that also posts a toast with the error message and code.
     */
    @Override
    public void onServiceShutdown() {
        GCLog.Companion.i(TAG, "onServiceShutdown");
    }

    @Override
    public void onDownloadWaiting(int index, String pkg) {
        GCLog.Companion.i(TAG, "onDownloadWaiting -> " + pkg);
    }

    @Override
    public void onDownloadFail(int index, String pkg, int errorCode, String errMsg) {
        GCLog.Companion.i(TAG, "onDownloadFail -> " + pkg);
    }

    @Override
    public void onDownloadProgress(int index, String pkg, long completed, long total, float speed) {
        GCLog.Companion.i(TAG, "onDownloadProgress -> " + pkg);
    }

    @Override
    public void onDownloadStart(int index, String pkg) {
        GCLog.Companion.i(TAG, "onDownloadStart -> " + pkg);
    }

    @Override
    public void onInstallFail(int index, String pkg, int errorCode, String errMsg) {
        GCLog.Companion.i(TAG, "onInstallFail -> " + pkg);
        ToastUtil.INSTANCE.postToast(
            "market update " + "errorMsg->" + errMsg + "," + "errorCode->" + errorCode);
    }

    @Override
    public void onDownloadPause(int index, String pkg) {
        GCLog.Companion.i(TAG, "onDownloadPause -> " + pkg);
    }

    @Override
    public void onDownloadSuccess(int index, String pkg) {
        GCLog.Companion.i(TAG, "onDownloadSuccess -> " + pkg);
    }

    @Override
    public void onInstallStart(int index, String pkg) {
        GCLog.Companion.i(TAG, "onInstallStart -> " + pkg);
    }

    @Override
    public void onInstallSuccess(int index, String pkg) {
        GCLog.Companion.i(TAG, "onInstallSuccess -> " + pkg);
    }
}
