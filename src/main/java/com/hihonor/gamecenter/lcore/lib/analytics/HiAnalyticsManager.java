/*
 * Sends the SDK's analytics events through a HiAnalytics instance and buffers any event reported
 * before that instance exists. initialize starts a session and then either runs an asynchronous
 * GRS lookup for the collect URL, whose callback calls init, or calls init directly with the
 * configured URL. init builds the instance and then replays the buffer. reportEventWithMap adds
 * app, device, locale and session fields to the caller's map, picks type 1 or 0 from the
 * isMaintenance entry, and records and reports the event. Static fields hold the state shared
 * across calls: the instance, the buffer and the cached device model.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.device.Analytics;
import com.hihonor.gamecenter.lcore.lib.device.CountryProvider;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.ApkInstaller;
import com.hihonor.gamecenter.lcore.lib.utils.AppFlags;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.NetworkUtils;
import com.hihonor.gamecenter.lcore.lib.utils.RomUtils;
import com.hihonor.gamecenter.lcore.lib.utils.UrlConfig;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.util.HiAnalyticTools;
import com.hihonor.hianalytics.v2.HiAnalytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class HiAnalyticsManager {
    /**
     * Stays null until init builds it. reportEventWithMap treats null as the signal to buffer
     * instead of sending.
     */
    private static HiAnalyticsInstance analyticsInstance;
    // events reported before the analytics instance was ready
    private static List<CacheEventBean> cacheEventList = Collections.synchronizedList(new ArrayList());
    /**
     * Filled from Build.MODEL the first time an event is enriched while this is null or empty.
     */
    private static String deviceModel;
    public static final HiAnalyticsManager instance = new HiAnalyticsManager();
    private static final String logTag = "c";

    private HiAnalyticsManager() {
    }

    public static final String getLogTag() {
        return logTag;
    }

    /**
     * Returns before the URL is known. The country comes from CountryProvider, or from the
     * GrsBaseInfo issue country when that is empty, and init runs later only through
     * GrsUrlCallback.
     */
    private final void fetchCollectUrl(Context context, boolean needReport) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
        grsBaseInfo.setAppName("gcjointsdk");
        String country = new CountryProvider().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = grsBaseInfo.getIssueCountry();
            Intrinsics.checkExpressionValueIsNotNull(country, "grsBaseInfo.issueCountry");
        }
        grsBaseInfo.setSerCountry(country);
        GCLog.Companion companion = GCLog.Companion;
        String tag = logTag;
        companion.d(tag, "country:" + country);
        new GrsClient(context, grsBaseInfo).ayncGetGrsUrl("com.hihonor.hianalytics", "ROOT", new GrsUrlCallback(context, needReport));
    }

    /**
     * Replays cached events in insertion order and removes each one after sending it. init calls
     * this only after analyticsInstance is set, so reportEventWithMap sends each event instead of
     * adding it back to the list being iterated. Iterating a synchronizedList needs its lock held,
     * while the empty check outside the lock is just a quick skip.
     */
    private final void reportCachedEvents() {
        List<CacheEventBean> list = cacheEventList;
        Intrinsics.checkExpressionValueIsNotNull(list, "mLCacheEventList");
        if (!((Collection) list).isEmpty()) {
            List<CacheEventBean> syncList = cacheEventList;
            Intrinsics.checkExpressionValueIsNotNull(syncList, "mLCacheEventList");
            synchronized (syncList) {
                Iterator<CacheEventBean> it = cacheEventList.iterator();
                while (it.hasNext()) {
                    CacheEventBean next = it.next();
                    GCLog.Companion companion = GCLog.Companion;
                    String tag = logTag;
                    companion.d(tag, "reportCacheEvent eventId-> " + next.getEventId());
                    instance.reportEventWithMap(next.getEventId(), next.getEventMap());
                    it.remove();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * The map is stored unenriched, so its fields are filled in with the values current at replay
     * time.
     */
    private final void addCacheEvent(String eventId, LinkedHashMap<String, String> eventMap) {
        cacheEventList.add(new CacheEventBean(eventId, eventMap));
    }

    public final void init(Context context, String url, boolean needReport) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        GCLog.Companion companion = GCLog.Companion;
        String tag = logTag;
        companion.d(tag, "initHa url: " + url);
        // One config carries the collect URL, UUID use, udid, channel and an auto-report threshold
        // of 10. It is applied to both the operation and the maintenance settings.
        HiAnalyticsConfig.Builder builder = new HiAnalyticsConfig.Builder();
        builder.setCollectURL(url);
        builder.setEnableUUID(true);
        builder.setUdid(Analytics.INSTANCE.getUdid());
        builder.setChannel("ry_gamecenter_sdk_local");
        builder.setAutoReportThreshold(10);
        HiAnalyticsConfig config = builder.build();
        analyticsInstance = new HiAnalyticsInstance.Builder(context).setOperConf(config).setMaintConf(config).refresh("ry_gamecenter_sdk_local");
        HiAnalyticsInstance hiAnalyticsInstance = analyticsInstance;
        // When refresh returns null, the error is logged and the cached events remain in the
        // buffer.
        if (hiAnalyticsInstance != null) {
            if (hiAnalyticsInstance != null) {
                hiAnalyticsInstance.setHansetBrandId(Build.BRAND);
                hiAnalyticsInstance.setHandsetManufacturer(Build.MANUFACTURER);
                hiAnalyticsInstance.setAppid("com.hihonor.gamecenter.gcjointsdk");
                instance.reportCachedEvents();
            }
        } else {
            GCLog.Companion.e(tag, "init err : point function is invalid");
        }
        // This runs whether or not the instance was built.
        if (needReport) {
            EventReporter.INSTANCE.empty();
        }
    }

    /**
     * Passes a fresh empty map, so only the added fields and the computed type are sent.
     */
    public final void reportEvent(String eventId) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        reportEventWithMap(eventId, new LinkedHashMap());
    }

    /**
     * Changes the caller's map in place, and the fields added below overwrite any caller values
     * under the same keys. The only exception is type, which a caller can set itself.
     */
    public final void reportEventWithMap(String eventId, LinkedHashMap<String, String> eventMap) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        Intrinsics.checkParameterIsNotNull(eventMap, "eventMap");
        GCLog.Companion companion = GCLog.Companion;
        String tag = logTag;
        companion.d(tag, "mHiAnalyticsInstance -> " + analyticsInstance);
        // Buffer and return without enriching anything. The whole map is filled in when
        // reportCachedEvents replays it.
        synchronized (cacheEventList) {
            if (analyticsInstance == null) {
                GCLog.Companion.d(tag, "addCacheEvent eventId->" + eventId);
                instance.addCacheEvent(eventId, eventMap);
                return;
            }
        }
        Context applicationContext = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "AppTraces.application.applicationContext");
        ApkInstaller apkInstaller = ApkInstaller.INSTANCE;
        String packageName = applicationContext.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "context.packageName");
        PackageInfo packageInfo = apkInstaller.getPackageInfo(applicationContext, packageName);
        // Client package fields are added only when the package info lookup returns something.
        if (packageInfo != null) {
            String packageNameKey = "client_package_name";
            String clientPackageName = packageInfo.packageName;
            Intrinsics.checkExpressionValueIsNotNull(clientPackageName, "it.packageName");
            eventMap.put(packageNameKey, clientPackageName);
            eventMap.put("client_version_code", String.valueOf(packageInfo.versionCode));
            String versionNameKey = "client_version_name";
            String versionName = packageInfo.versionName;
            Intrinsics.checkExpressionValueIsNotNull(versionName, "it.versionName");
            eventMap.put(versionNameKey, versionName);
        }
        // Fixed SDK version strings are attached to every event.
        eventMap.put("appver", "2.0.3.303");
        eventMap.put("pluginver", "2.0.3.303");
        eventMap.put("sdk_version_code", "20003303");
        eventMap.put("sdk_version_name", "2.0.3.303");
        CharSequence charSequence = deviceModel;
        if (charSequence == null || charSequence.length() == 0) {
            deviceModel = Build.MODEL;
        }
        String modelKey = "externa_model";
        String model = deviceModel;
        if (model == null) {
            model = Build.MODEL;
        }
        Intrinsics.checkExpressionValueIsNotNull(model, "deviceModel ?: Build.MODEL");
        eventMap.put(modelKey, model);
        eventMap.put("product_version", Build.DISPLAY);
        String romOsVersion = RomUtils.getRomOsVersion(Build.BRAND);
        String magicUiKey = "magicui_version";
        Intrinsics.checkExpressionValueIsNotNull(romOsVersion, "getROMOSVersion(Build.BRAND)");
        eventMap.put(magicUiKey, romOsVersion);
        eventMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        eventMap.put("network_type", String.valueOf(NetworkUtils.getNetworkType(applicationContext)));
        eventMap.put("country_code", AppUtils.INSTANCE.getDeviceCountryCode());
        eventMap.put("language", AppUtils.INSTANCE.getSupportedLanguageCode());
        String sessionIdKey = "session_id";
        eventMap.put(sessionIdKey, AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getSessionId()));
        String udidKey = "udid";
        eventMap.put(udidKey, AppPreferences.INSTANCE.getHashedGcUdid());
        String openIdKey = "open_id";
        eventMap.put(openIdKey, AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
        String channelKey = "channel";
        eventMap.put(channelKey, "ry_gamecenter_sdk_local");
        // Example: for eventId "login" the key is "sp_key_type_event_id_login". The first report
        // reads an empty pref and sends "1", the putString after sending stores "login", and the
        // next report sends "2".
        String typeKey = "sp_key_type_event_id_" + eventId;
        if (!eventMap.containsKey("type")) {
            // "2" once this event id has been reported before, else "1"
            eventMap.put("type", AppPreferences.INSTANCE.readStringPref(typeKey).length() > 0 ? "2" : "1");
        }
        // The UPID is set globally from the decrypted open id on every report.
        HiAnalytics.setUPID(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
        HiAnalyticsInstance hiAnalyticsInstance = analyticsInstance;
        // Only an entry exactly equal to "true" selects type 1 for both onEvent and onReport. A
        // missing entry or any other value selects 0. The isMaintenance entry itself stays in the
        // map and is sent along with it.
        boolean isMaintenance = Intrinsics.areEqual(eventMap.get(MaintenanceKey.instance.getMaintenanceKey()), "true");
        if (isMaintenance) {
            if (hiAnalyticsInstance != null) {
                hiAnalyticsInstance.onEvent(1, eventId, eventMap);
            }
            HiAnalyticsInstance hiAnalyticsInstance2 = analyticsInstance;
            if (hiAnalyticsInstance2 != null) {
                hiAnalyticsInstance2.onReport(1);
            }
        } else {
            if (hiAnalyticsInstance != null) {
                hiAnalyticsInstance.onEvent(0, eventId, eventMap);
            }
            HiAnalyticsInstance hiAnalyticsInstance3 = analyticsInstance;
            if (hiAnalyticsInstance3 != null) {
                hiAnalyticsInstance3.onReport(0);
            }
        }
        // Written after sending, which marks this event id as already seen for the type
        // computation.
        AppPreferences.INSTANCE.putString(typeKey, eventId);
        StringBuilder sb = new StringBuilder();
        sb.append("report date eventId: ");
        sb.append(eventId);
        sb.append(" , eventMap: ");
        sb.append(eventMap);
        sb.append(" ,isMaintenance: ");
        sb.append(isMaintenance);
        companion.d(tag, sb.toString());
    }

    /**
     * Each call stores a new session id: the current time in milliseconds, encrypted. AppFlags
     * decides between the GRS lookup and a direct init with the configured URL.
     */
    public final void initialize(boolean needReport) {
        AppPreferences.INSTANCE.setSessionId(AesGcmCipher.instance.encrypt(String.valueOf(System.currentTimeMillis())));
        Context applicationContext = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "AppTraces.application.applicationContext");
        if (AppFlags.INSTANCE.isEnabled()) {
            instance.fetchCollectUrl(applicationContext, needReport);
        } else {
            instance.init(applicationContext, UrlConfig.Companion.getHaUrl(), needReport);
        }
        if (!Intrinsics.areEqual((Object) "prod", (Object) "prod")) {
            HiAnalyticTools.enableLog(applicationContext, 3);
        }
    }

    /**
     * Unlike reportEventWithMap, this method never buffers. When analyticsInstance is null, both
     * calls are skipped and the event is lost, but the pref below is still written. It sets no
     * type, no app or SDK version fields, no product_version, os_version, udid or open_id, and it
     * adds android_version from Build.VERSION.RELEASE.
     */
    public final void reportEventNow(String eventId, LinkedHashMap<String, String> eventMap) {
        Intrinsics.checkParameterIsNotNull(eventId, "eventId");
        Intrinsics.checkParameterIsNotNull(eventMap, "eventMap");
        Context applicationContext = AppTraces.INSTANCE.getApplication().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "AppTraces.application.applicationContext");
        ApkInstaller apkInstaller = ApkInstaller.INSTANCE;
        String packageName = applicationContext.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packageName, "context.packageName");
        PackageInfo packageInfo = apkInstaller.getPackageInfo(applicationContext, packageName);
        if (packageInfo != null) {
            String clientPackageName = packageInfo.packageName;
            Intrinsics.checkExpressionValueIsNotNull(clientPackageName, "it.packageName");
            eventMap.put("client_package_name", clientPackageName);
            eventMap.put("client_version_code", String.valueOf(packageInfo.versionCode));
            String versionName = packageInfo.versionName;
            Intrinsics.checkExpressionValueIsNotNull(versionName, "it.versionName");
            eventMap.put("client_version_name", versionName);
        }
        CharSequence charSequence = deviceModel;
        if (charSequence == null || charSequence.length() == 0) {
            deviceModel = Build.MODEL;
        }
        String model = deviceModel;
        if (model == null) {
            model = Build.MODEL;
        }
        Intrinsics.checkExpressionValueIsNotNull(model, "deviceModel ?: Build.MODEL");
        eventMap.put("externa_model", model);
        String romOsVersion = RomUtils.getRomOsVersion(Build.BRAND);
        Intrinsics.checkExpressionValueIsNotNull(romOsVersion, "getROMOSVersion(Build.BRAND)");
        eventMap.put("magicui_version", romOsVersion);
        eventMap.put("network_type", String.valueOf(NetworkUtils.getNetworkType(applicationContext)));
        eventMap.put("country_code", AppUtils.INSTANCE.getDeviceCountryCode());
        eventMap.put("language", AppUtils.INSTANCE.getSupportedLanguageCode());
        String release = Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull(release, "RELEASE");
        eventMap.put("android_version", release);
        eventMap.put("session_id", AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getSessionId()));
        eventMap.put("channel", "ry_gamecenter_sdk_local");
        // The key is only written here. That makes a later reportEventWithMap with the same id
        // send type "2".
        String typeKey = "sp_key_type_event_id_" + eventId;
        HiAnalytics.setUPID(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
        // Same type selection as reportEventWithMap: "true" gives type 1, anything else gives 0.
        if (Intrinsics.areEqual(eventMap.get(MaintenanceKey.instance.getMaintenanceKey()), "true")) {
            HiAnalyticsInstance hiAnalyticsInstance = analyticsInstance;
            if (hiAnalyticsInstance != null) {
                hiAnalyticsInstance.onEvent(1, eventId, eventMap);
            }
            HiAnalyticsInstance hiAnalyticsInstance2 = analyticsInstance;
            if (hiAnalyticsInstance2 != null) {
                hiAnalyticsInstance2.onReport(1);
            }
        } else {
            HiAnalyticsInstance hiAnalyticsInstance = analyticsInstance;
            if (hiAnalyticsInstance != null) {
                hiAnalyticsInstance.onEvent(0, eventId, eventMap);
            }
            HiAnalyticsInstance hiAnalyticsInstance2 = analyticsInstance;
            if (hiAnalyticsInstance2 != null) {
                hiAnalyticsInstance2.onReport(0);
            }
        }
        AppPreferences.INSTANCE.putString(typeKey, eventId);
        GCLog.Companion.d(logTag, "report date eventId: " + eventId + " , eventMap\uff1a " + eventMap);
    }
}
