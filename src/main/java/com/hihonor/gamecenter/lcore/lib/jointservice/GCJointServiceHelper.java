/*
 * Keeps a single connection to a game-center service reached through a content provider, and
 * routes floating-window clicks, lifecycle events and key-value reads and writes over it.
 * initBinder fetches the binder, registers a death hook and marks the link live; death and failure
 * schedule delayed retries on MultipleExecutor. All state lives in static fields, so every caller
 * shares one service, one appKey and one remembered activity. Privacy, update and stop country
 * lists are JSON arrays kept in AppPreferences and mirrored to the remote store under fixed keys.
 * Remote reads win when a service is present; otherwise the local copy answers.
 */
package com.hihonor.gamecenter.lcore.lib.jointservice;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.gamecenter.aidl.IGCJointCallback;
import com.hihonor.gamecenter.aidl.IGCJointService;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.JointService;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.gameassistant.GameAssistantImpl;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.GsonUtil;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import androidx.core.app.BundleCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Used through INSTANCE only; every field is static, so any instance would share the same
 * connection state.
 */
public final class GCJointServiceHelper {
    /**
     * Set only after a binder is obtained and wrapped; cleared on binder death and by
     * reconnectBinder, and checked by ensureConnected and syncGameLifecycle.
     */
    private static volatile boolean isConnected;
    /**
     * Null until initBinder succeeds and again after binder death; callers read it into a local
     * before use because another thread may clear it.
     */
    private static volatile IGCJointService service;
    /**
     * Encrypted package name passed as the caller identity on every remote getSp, putSp and
     * requestUuid call; stays null until the first successful bind.
     */
    private static String appKey;
    /**
     * Holds the last clicked activity weakly, so a destroyed activity can be collected; every
     * reader must handle both a null reference and a cleared one.
     */
    private static WeakReference<Activity> activityRef;
    /**
     * Queue of one click and one key-value write that failed while disconnected; it is
     * null-checked at every use.
     */
    private static PendingActions pendingActions = new PendingActions();
    /**
     * Counts retries after binder death; initBinder stops wrapping new binders once this reaches
     * retryBinderMax.
     */
    private static int retryBinderNum;
    /**
     * Counts reconnect attempts after initBinder throws; separate from retryBinderNum so the two
     * failure paths have their own limits.
     */
    private static int failRetryBinderNum;

    public static final GCJointServiceHelper INSTANCE = new GCJointServiceHelper();
    /**
     * Last lifecycle type stored with remember set; replayed after each successful floating-window
     * click. Blank means nothing to replay.
     */
    private static String lastLifecycleType = "";
    /**
     * Limit shared by both retry counters; with 3 and a 5000 ms delay, recovery stops after about
     * 15 seconds of repeated failure.
     */
    private static int retryBinderMax = 3;
    private static long retryDelayMillis = 5000;

    /**
     * Private so the only instance is INSTANCE.
     */
    private GCJointServiceHelper() {}

    /**
     * Runs 5000 ms after binder death. The counter is raised after initBinder returns, so a
     * successful retry, which resets it to 0 inside initBinder, still leaves it at 1; three deaths
     * in a row without other resets use up the budget.
     */
    private static final void retryInitBinder(GCJointServiceHelper this_runCatching) {
        if (retryBinderNum < retryBinderMax) {
            GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager initBinder start");
            this_runCatching.initBinder();
            GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager initBinder end");
            retryBinderNum = retryBinderNum + 1;
        } else {
            GCLog.Companion.i("GCJointServiceHelper", "initBinder linkToDeath by retry more than retryBinderMax");
        }

    }

    /**
     * 初始化BINDER服务
     */
    public final synchronized void initBinder() {
        GCLog.Companion.d("GCJointServiceHelper", "initBinder");
        // Captured so the death callback can pass the helper on to the retry chain.
        final GCJointServiceHelper this_runCatching = this;
        Throwable ex = null;
        try {
            Uri uri = Uri.parse("content://com.hihonor.gamecenter.service.aidl.GCJointProvider");
            // Blocking IPC into the provider; the returned Bundle carries the service binder under
            // a fixed key. A null Bundle or missing binder just logs and returns, leaving
            // isConnected false and scheduling no retry.
            Bundle extras = AppTraces.INSTANCE.getApplication().getContentResolver().call(uri, "get_GCJointService_binder", null, new Bundle());
            if (extras == null) {
                GCLog.Companion.e("GCJointServiceHelper", "Service Manager is null [Bundle].");
                return;
            }
            IBinder binder = BundleCompat.getBinder(extras, "GCJointService_binder");
            if (binder == null) {
                GCLog.Companion.e("GCJointServiceHelper", "Service Manager is null [getBinder].");
                return;
            }
            // Once death retries are used up the binder is neither linked nor wrapped, so service
            // and isConnected keep their cleared values.
            if (retryBinderNum >= retryBinderMax) {
                GCLog.Companion.i("GCJointServiceHelper", "initBinder error by retry more than retryBinderMax");
                return;
            }
            // The death hook is registered only for a binder that is about to be wrapped.
            binder.linkToDeath(() -> onBinderDied(this_runCatching), 0);
            IGCJointService newService = IGCJointService.Stub.asInterface(binder);
            service = newService;
            if (newService != null) {
                AesGcmCipher aesGcmCipher = AesGcmCipher.instance;
                String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
                Intrinsics.checkNotNullExpressionValue((Object) packageName, "AppTraces.application.packageName");
                // Must be set before requestUuid runs and before any getSp or putSp call, since
                // all of them send appKey as the identity.
                appKey = aesGcmCipher.encrypt(packageName);
                // Runs off the calling thread; the answer arrives later through
                // serviceCallback.onUdid.
                MultipleExecutor.INSTANCE.executeIOTask(() -> requestUuid(newService));
            }
            // Set after service is assigned, so any code that sees isConnected true also finds a
            // service; the next two calls depend on it.
            isConnected = true;
            GCLog.Companion.i("re isConnected -> " + isConnected);
            // Sends a destroy event without remembering it, so lastLifecycleType keeps the game's
            // own last state for later replay.
            syncGameLifecycle("LIFECYCLE_DESTROY", false);
            // Replays a click and a write saved while disconnected; both go through paths that now
            // see isConnected true.
            resumePendingActions();
            // If the floating layer was marked shown before the link dropped, it is shown again on
            // the remembered activity; otherwise the flag is cleared so it cannot stay stale.
            if (Intrinsics.areEqual(JointService.GameCenterJumper.isFloatingShown(), Boolean.valueOf(true))) {
                GCLog.Companion.d("GCJointServiceHelper", "reshow float view");
                WeakReference<Activity> weakReference = activityRef;
                if (weakReference != null) {
                    Activity activity = weakReference.get();
                    if (activity != null) {
                        GCLog.Companion.d("GCJointServiceHelper", "has activity");
                        JointService.GameCenterJumper.showFloatingLayer(activity);
                        GCLog.Companion.d("GCJointServiceHelper", "show floating layer");
                    }
                }
            } else {
                JointService.GameCenterJumper.setFloatingShown(false);
            }
            // A full success resets both failure counters, giving each path a fresh budget of
            // retryBinderMax.
            retryBinderNum = 0;
            failRetryBinderNum = 0;
            GCLog.Companion.d("GCJointServiceHelper", "IBinder conn success");
        } catch (Throwable throwable) {
            ex = throwable;
        }
        if (ex != null) {
            GCLog.Companion.e("GCJointServiceHelper", "IBinder Exception:" + ex + ",failRetryBinderNum->" + failRetryBinderNum);
            // Any throwable from the steps above, including from linkToDeath, schedules
            // reconnectBinder after retryDelayMillis instead of retrying at once.
            MultipleExecutor.INSTANCE.postDelayed(() -> reconnectBinder(), retryDelayMillis);
        }
    }

    /**
     * Called on a binder thread when the remote process dies; clearing isConnected and service
     * first makes every other method fall back to local data until a retry rebinds.
     */
    private static final void onBinderDied(GCJointServiceHelper this_runCatching) {
        GCLog.Companion.i("GCJointServiceHelper", "ensureIServiceManager binderDied retryBinderNum -> " + retryBinderNum);
        synchronized (INSTANCE) {
            isConnected = false;
            service = null;
        }
        MultipleExecutor.INSTANCE.postDelayed(() -> retryInitBinder(this_runCatching), retryDelayMillis);
    }

    /**
     * Runs on an IO thread; the two time readings only measure how long the remote call blocked,
     * for logging.
     */
    private static final void requestUuid(IGCJointService it) {
        Throwable ex = null;
        try {
            long startTime = System.currentTimeMillis();
            GCLog.Companion.i("requestUuid start -> " + startTime);
            // Hands over the shared callback, so the uuid comes back through onUdid rather than as
            // a return value.
            it.requestUuid(appKey, serviceCallback);
            long endTime = System.currentTimeMillis();
            GCLog.Companion.i("requestUuid end -> " + (endTime - startTime));
        } catch (Throwable throwable) {
            ex = throwable;
        }
        if (ex != null) {
            GCLog.Companion.i("requestUuid onFailure -> " + ex);
        }
    }

    /**
     * Does not bind by itself: below the limit it raises the counter, clears the floating flag and
     * asks the remembered activity to show the floating layer again. isConnected is cleared on
     * both branches.
     */
    private static final void reconnectBinder() {
        if (failRetryBinderNum < retryBinderMax) {
            failRetryBinderNum = failRetryBinderNum + 1;
            JointService.GameCenterJumper.setFloatingShown(false);
            WeakReference<Activity> weakReference = activityRef;
            if (weakReference != null) {
                Activity activity = weakReference.get();
                if (activity != null) {
                    JointService.GameCenterJumper.showFloatingLayer(activity);
                }
            }
        } else {
            GCLog.Companion.e("GCJointServiceHelper", "checkConnectionAndReBind error by retry more than retryBinderMax");
        }
        isConnected = false;
    }

    /**
     * 点击浮窗
     */
    public final void onClickFloatingWindow(final Activity activity) {
        // A null activity fails here with an exception before any state changes.
        Intrinsics.checkNotNullParameter(activity, "activity");
        GCLog.Companion.d("GCJointServiceHelper", "onClickFloatingWindow");
        // ensureConnected may bind during this call; when it still reports false the click is saved
        // and replayed on the next successful connect rather than now.
        if (!ensureConnected()) {
            GCLog.Companion.d("GCJointServiceHelper", "onClickFloatingWindow fail, save action");
            PendingActions pending = pendingActions;
            if (pending != null) {
                pending.savePendingClick(activity);
            }
        } else {
            // Remembered only on the connected path, so reshow, reopen and reconnect target the
            // activity of the last delivered click.
            activityRef = new WeakReference<>(activity);
            Throwable ex = null;
            try {
                IGCJointService currentService = service;
                if (currentService != null) {
                    // The shared callback lets the service later ask for onReopen on this
                    // activity.
                    currentService.onFloatingWindowClick(serviceCallback);
                }
                JointService.GameCenterJumper.setFloatingShown(true);
                if (!StringsKt.isBlank(lastLifecycleType)) {
                    // Replays the remembered state with remember set to true, which stores the
                    // same type again.
                    syncGameLifecycle$default(INSTANCE, lastLifecycleType, false, 2, null);
                }
            } catch (Throwable throwable) {
                ex = throwable;
            }
            if (ex != null) {
                GCLog.Companion.e("GCJointServiceHelper", "onClickFloatingWindow onFailure: " + ex);
            }
        }

    }

    /**
     * Moving a country into the agree list also takes it out of the stop list, so the two lists
     * are updated as a pair.
     */
    public final void agreePrivacy(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        appPreferences.setAgreeCountryList(addCountryCode(countryCode, appPreferences.getAgreeCountryList()));
        appPreferences.setStopCountryList(removeCountryCode(countryCode, appPreferences.getStopCountryList()));
        // The udid branch runs only when AgreementManager already reports agreement; then it
        // either re-checks the latest assistant agreement or starts async udid signing.
        if (AgreementManager.INSTANCE.isAgreed()) {
            if (GameAssistantImpl.INSTANCE.isAgreed()) {
                GameAssistantImpl.INSTANCE.isAgreedLatest();
            } else {
                AgreementManager.INSTANCE.signUdidAsync(AppTraces.INSTANCE.getApplication());
            }
        }
        // Both lists are written remotely after the local update, so the remote store receives the
        // new values; when disconnected these writes go to pendingActions instead.
        putGcJointSP("sp_key_gc_sdk_privacy_country_list", appPreferences.getAgreeCountryList());
        putGcJointSP("sp_key_gc_sdk_stop_country_list", appPreferences.getStopCountryList());
        GCLog.Companion.d("GCJointServiceHelper", "saveAgreePrivacyUDID");

    }

    /**
     * 同步游戏生命周期
     */
    public final void syncGameLifecycle(String type, boolean remember) {
        Intrinsics.checkNotNullParameter(type, "type");
        // When disconnected the type is not stored even if remember is true, so a state sent while
        // offline is not replayed later.
        if (!isConnected || service == null) {
            GCLog.Companion.i("GCJointServiceHelper", "current service is failure");
            return;
        }
        if (remember) {
            lastLifecycleType = type;
        }
        Throwable ex = null;
        try {
            if (!isConnected) {
                return;
            }
            IGCJointService currentService = service;
            if (currentService != null) {
                currentService.syncGameLifecycle(type);
            }
            GCLog.Companion.d("GCJointServiceHelper", "send syncGameLifecycle" + type);
        } catch (Throwable throwable) {
            ex = throwable;
        }
        if (ex != null) {
            GCLog.Companion.e("GCJointServiceHelper", "syncGameLifecycle onFailure: " + ex);
        }
    }

    /**
     * 查询是否同意隐私政策
     */
    public final boolean isAgreePrivacy(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        try {
            // A present service is not enough: isPrivacyCountryAgreed also goes through
            // ensureConnected, which may bind, and returns false when not connected. A remote hit
            // is copied into the local agree list before returning true.
            if (service != null && isPrivacyCountryAgreed(countryCode)) {
                AppPreferences.INSTANCE.setAgreeCountryList(addCountryCode(countryCode, AppPreferences.INSTANCE.getAgreeCountryList()));
                return true;
            }
        } catch (Exception e) {
            GCLog.Companion.e("GCJointServiceHelper", "isAgreePrivacy: " + e.getMessage());
        }
        // Fallback for no service, a remote miss or an exception: the answer comes from the local
        // list alone.
        return containsCountryCode(countryCode, AppPreferences.INSTANCE.getAgreeCountryList());
    }

    private final boolean isPrivacyCountryAgreed(String countryCode) {
        // An empty remote value, returned when not connected or on failure, gives false through
        // containsCountryCode.
        return containsCountryCode(countryCode, getGcJointSP("sp_key_gc_sdk_privacy_country_list"));
    }

    /**
     * Local list first, then the same JSON mirrored remotely.
     */
    public final void addUpdateCountry(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        AppPreferences.INSTANCE.setUpdateCountryList(addCountryCode(countryCode, AppPreferences.INSTANCE.getUpdateCountryList()));
        putGcJointSP("sp_key_gc_sdk_update_country_list", AppPreferences.INSTANCE.getUpdateCountryList());
    }

    public final void removeUpdateCountry(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        ArrayList<String> arrayList = GsonUtil.INSTANCE.jsonToArrayList(appPreferences.getUpdateCountryList());
        // Nothing is written when the code is absent, so neither store is touched.
        if (arrayList.contains(countryCode)) {
            arrayList.remove(countryCode);
            String gson = GsonUtil.INSTANCE.toJson(arrayList);
            appPreferences.setUpdateCountryList(gson);
            putGcJointSP("sp_key_gc_sdk_update_country_list", gson);
        }
    }

    public final void removePrivacyCountry(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        ArrayList<String> arrayList = GsonUtil.INSTANCE.jsonToArrayList(appPreferences.getAgreeCountryList());
        if (arrayList.contains(countryCode)) {
            arrayList.remove(countryCode);
            String gson = GsonUtil.INSTANCE.toJson(arrayList);
            appPreferences.setAgreeCountryList(gson);
            putGcJointSP("sp_key_gc_sdk_privacy_country_list", gson);
        }
    }

    public final boolean isUpdated(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        try {
            if (service != null) {
                String gcUddateSp = getGcJointSP("sp_key_gc_sdk_update_country_list");
                GCLog.Companion.d("GCJointServiceHelper", "gcUpdateSp: " + gcUddateSp);
                // Same rule as isAgreePrivacy: a remote hit is copied into the local update list
                // and wins; otherwise the local list decides.
                if (containsCountryCode(countryCode, gcUddateSp)) {
                    AppPreferences.INSTANCE.setUpdateCountryList(addCountryCode(countryCode, AppPreferences.INSTANCE.getUpdateCountryList()));
                    return true;
                }
            }
        } catch (Exception e) {
            GCLog.Companion.e("GCJointServiceHelper", "isUpdated: " + e.getMessage());
        }
        GCLog.Companion.d("GCJointServiceHelper", "isUpdated: " + containsCountryCode(countryCode, AppPreferences.INSTANCE.getUpdateCountryList()));
        return containsCountryCode(countryCode, AppPreferences.INSTANCE.getUpdateCountryList());
    }

    public final boolean isStopService(String countryCode) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        try {
            if (service != null) {
                // Replaces the whole local stop list with the remote value rather than merging;
                // when the link is down or the read fails getGcJointSP returns an empty string and
                // the local list is kept.
                String gcStopSp = getGcJointSP("sp_key_gc_sdk_stop_country_list");
                if (!TextUtils.isEmpty(gcStopSp)) {
                    AppPreferences.INSTANCE.setStopCountryList(gcStopSp);
                }
            }
        } catch (Exception e) {
            GCLog.Companion.e("GCJointServiceHelper", "isStopService: " + e.getMessage());
        }
        GCLog.Companion.d("GCJointServiceHelper", "isStopService: " + containsCountryCode(countryCode, AppPreferences.INSTANCE.getStopCountryList()));
        return containsCountryCode(countryCode, AppPreferences.INSTANCE.getStopCountryList());
    }

    /**
     * Returns the state after any rebinding, so a call that binds successfully returns true;
     * callers treat false as offline for this call.
     */
    private final synchronized boolean ensureConnected() {
        boolean connected = false;
        if (!isConnected) {
            GCLog.Companion.d("GCJointServiceHelper", "checkConnectionAndReBind is not connect");
            initBinder();
            connected = isConnected;
        } else {
            connected = true;
            GCLog.Companion.d("GCJointServiceHelper", "checkConnectionAndReBind has connected");
        }
        return connected;
    }

    private static final void putSpValueAsync(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "$key");
        // Read at run time on the IO thread; if the binder died meanwhile service is null and the
        // write is dropped without being queued.
        IGCJointService currentService = service;
        if (currentService != null) {
            currentService.putSp(appKey, key, value);
        }
    }

    private final void putGcJointSP(String key, String value) {
        try {
            // Offline writes are queued; online writes go to the IO executor so the caller does
            // not wait for the remote call.
            if (!ensureConnected()) {
                PendingActions pending = pendingActions;
                if (pending != null) {
                    pending.savePendingSp(key, value);
                }
            } else {
                MultipleExecutor.INSTANCE.executeIOTask(() -> putSpValueAsync(key, value));
            }
        } catch (Exception e) {
            GCLog.Companion.e("GCJointServiceHelper", "putGcJointSP: " + e.getMessage());
        }

    }

    private final String getGcJointSP(String key) {
        String value = "";
        try {
            // Returns empty without a remote read when the link is down; callers treat empty as no
            // remote data.
            if (!ensureConnected()) {
                return "";
            }
            IGCJointService currentService = service;
            if (currentService != null) {
                String str = currentService.getSp(appKey, key);
                if (str != null) {
                    value = str;
                }
            }
            GCLog.Companion.i("getGcJointSP value -> " + value);
        } catch (Exception e) {
            GCLog.Companion.e("GCJointServiceHelper", "getGcJointSP: " + e.getMessage());
            value = "";
        }
        // Null and failure already map to empty, so the result is the remote string or an empty
        // string and never null.
        String gcUpdateSp = !TextUtils.isEmpty(value) ? value : "";
        return gcUpdateSp;
    }

    /**
     * Returns the input JSON unchanged when the code is already present or parsing fails; for
     * example "[\"A\"]" plus "B" gives a new array with both codes.
     */
    private final String addCountryCode(String countryCode, String countryCodeJson) {
        String addJson = countryCodeJson;
        try {
            ArrayList<String> arrayList = GsonUtil.INSTANCE.jsonToArrayList(addJson);
            if (!arrayList.contains(countryCode)) {
                arrayList.add(countryCode);
                addJson = GsonUtil.INSTANCE.toJson(arrayList);
            }
        } catch (Throwable e) {
            GCLog.Companion.e("GCJointServiceHelper", "add country code agree error: " + e.getMessage());
        }
        return addJson;
    }

    /**
     * Mirror of addCountryCode: returns the input JSON unchanged when the code is absent or
     * parsing fails.
     */
    private final String removeCountryCode(String countryCode, String countryCodeJson) {
        String rtnJson = countryCodeJson;
        try {
            ArrayList<String> arrayList = GsonUtil.INSTANCE.jsonToArrayList(rtnJson);
            if (arrayList.contains(countryCode)) {
                arrayList.remove(countryCode);
                rtnJson = GsonUtil.INSTANCE.toJson(arrayList);
            }
        } catch (Throwable e) {
            GCLog.Companion.e("GCJointServiceHelper", "remove country code agree error: " + e.getMessage());
        }
        return rtnJson;
    }

    /**
     * 尝试获取oaid
     */
    public final String loadOaid() {
        // Reads the encrypted value without ensureConnected, so no bind is attempted here. With no
        // service the stored aid is set to an empty string; an exception leaves the store
        // unchanged and returns empty.
        String loadAid = "";
        try {
            IGCJointService currentService = service;
            String oaid = "";
            if (currentService != null) {
                String str = currentService.getSp(appKey, "sp_key_oaid_encrypt");
                if (str != null) {
                    oaid = str;
                }
            }
            AppPreferences.INSTANCE.setAid(oaid);
            loadAid = oaid;
        } catch (Exception e) {
        }
        return loadAid;
    }

    /**
     * Any parse failure counts as not contained, so bad JSON never throws to the callers.
     */
    private final boolean containsCountryCode(String countryCode, String countryCodeJson) {
        boolean contains = false;
        try {
            if (GsonUtil.INSTANCE.jsonToArrayList(countryCodeJson).contains(countryCode)) {
                contains = true;
            }
        } catch (Throwable e) {
            GCLog.Companion.e("GCJointServiceHelper", "query country code agree error: " + e.getMessage());
        }
        return contains;
    }

    // 连接恢复后补做断连期间缓存的点击和写入操作
    private final void resumePendingActions() {
        boolean hasPendingClick = false;
        PendingActions clickActions = pendingActions;
        if (clickActions != null && clickActions.hasPendingClick()) {
            hasPendingClick = true;
        }
        if (hasPendingClick) {
            PendingActions activityActions = pendingActions;
            if (activityActions != null) {
                // The pending activity is read each time because pendingActions is a shared field
                // another thread may change.
                Activity activity = activityActions.getPendingActivity();
                if (activity != null) {
                    // Runs while isConnected is already true, so the click goes to the service
                    // instead of being saved again.
                    INSTANCE.onClickFloatingWindow(activity);
                }
            }
            PendingActions clearClickActions = pendingActions;
            if (clearClickActions != null) {
                // Cleared even when the activity was gone, so a stale click is never retried.
                clearClickActions.clearPendingClick();
            }
        }
        boolean hasPendingSp = false;
        PendingActions spActions = pendingActions;
        if (spActions != null && spActions.hasPendingSp()) {
            hasPendingSp = true;
        }
        if (hasPendingSp) {
            PendingActions keyActions = pendingActions;
            if (keyActions != null) {
                String key = keyActions.getPendingKey();
                if (key != null) {
                    PendingActions valueActions = pendingActions;
                    // Goes through the normal write path, which now schedules an async remote
                    // write.
                    INSTANCE.putGcJointSP(key, valueActions == null ? null : valueActions.getPendingValue());
                }
            }
            PendingActions clearSpActions = pendingActions;
            if (clearSpActions != null) {
                clearSpActions.clearPendingSp();
            }
        }
    }

    /**
     * Bit 2 in mask forces remember to true; for example mask 2 with remember false still stores
     * the type.
     */
    public static /* synthetic */ void syncGameLifecycle$default(GCJointServiceHelper helper, String type, boolean remember, int mask, Object marker) {
        if ((mask & 2) != 0) {
            remember = true;
        }
        helper.syncGameLifecycle(type, remember);
    }

    public static final WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    /**
     * Runs on the main thread; does nothing when no activity was remembered or it has been
     * collected.
     */
    private static final void serviceCallback$Reopen() {
        WeakReference<Activity> weakReference = getActivityRef();
        if (weakReference != null) {
            Activity activity = weakReference.get();
            if (activity != null) {
                JointService.GameCenterJumper.reopen(activity);
            }
        }
    }

    /**
     * 内部回调
     */
    private static final IGCJointCallback.Stub serviceCallback = new IGCJointCallback.Stub() {
        @Override
        public void onReopen() {
            // Called on a binder thread, so the reopen is posted to the main thread before any
            // activity work.
            MultipleExecutor.runOnMainThread(GCJointServiceHelper::serviceCallback$Reopen);
        }

        @Override
        public void onUdid(String value) {
            // Empty or null values are ignored so a previously stored udid is never overwritten by
            // a blank one.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            AppPreferences appPreferences = AppPreferences.INSTANCE;
            Intrinsics.checkNotNull(value);
            appPreferences.setUdid(value);
            GCLog.Companion.d("GCJointServiceHelper", "gc decrypt udid: " + value);
            // Reporting happens only after a non-empty udid is stored.
            EventReporter.INSTANCE.reportEmptyB();
        }
    };
}
