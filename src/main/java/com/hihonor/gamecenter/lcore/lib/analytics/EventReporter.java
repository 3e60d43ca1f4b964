/*
 * Builds a map of string parameters for each analytics event and passes it to the shared
 * HiAnalyticsManager instance, usually through reportEventWithMap. Calls with no parameters use
 * reportEvent, and reportBatch uses reportEventNow. LinkedHashMap keeps the keys in the order they
 * are put. The download-related reports share dlType(), which reads AppPreferences each time it is
 * called, and toastType(), which maps a boolean to a code. startPendingReport and
 * flushPendingReport share one static flag, so a flush sends only after a start has armed it, and
 * then it clears the flag.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.ApkInstaller;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import java.util.LinkedHashMap;

/**
 * 事件上报
 */
public final class EventReporter {

    /**
     * The only instance, because the constructor is private. Callers reach the reporting methods
     * through this field.
     */
    public static final EventReporter INSTANCE = new EventReporter();
    /**
     * Set by startPendingReport and cleared by flushPendingReport. It is static, so it lives for
     * the class rather than for a single report.
     */
    private static boolean pendingReport = false;

    private EventReporter() {
    }

    public final void empty() {
    }


    public final void reportLogin(int loginType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("login_type", String.valueOf(loginType));
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportRealNameResult(int isRealName, int errorCode, String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("is_realname", String.valueOf(isRealName));
        map.put("error_code", String.valueOf(errorCode));
        // The msg key is left out when msg is null or empty. For example, (1, 0, "") produces a
        // map with only is_realname and error_code.
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportError(int errorCode, String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", String.valueOf(errorCode));
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg.toString());
        }
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportTime(long time) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("time", String.valueOf(time));
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportSignType(String signType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("sign_type", signType);
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportVersionUpgrade(String curVer, String targetVer) {
        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
        map1.put("app_version", curVer);
        map1.put("target_app_version", targetVer);
        HiAnalyticsManager.instance.reportEventWithMap("",
                map1);
    }

    public final void reportEvent(String evenId, String pluginVersion, int errorCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // plugin_version is added only when evenId equals the literal compared here, and a null
        // version is sent as "0". For any other id, the map holds error_code alone.
        if ("".equals(evenId)) {
            map.put("plugin_version",
                    pluginVersion == null ? "0" : pluginVersion);
        }
        map.put("error_code",
                String.valueOf(errorCode));
        HiAnalyticsManager.instance.reportEventWithMap(evenId, map);
    }

    /**
     * The three-argument overload below calls this with errorCode 0 and a null msg, so msg is then
     * omitted by the check on the next lines.
     */
    public final void reportSceneLoad(String type, String sceneType, long time, int errorCode,
            String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("loadType", type);
        map.put("scene_type", sceneType);
        map.put("time", String.valueOf(time));
        map.put("error_code", String.valueOf(errorCode));
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        // Logs the scene type and time before the event is sent, so the log line appears even if
        // reporting fails later.
        GCLog.Companion.i(
                "dou di SDK_INIT_TIME_EVENT scene_type=" + sceneType + " time=" + time);
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }


    public final void reportSession(String type, String time, String session_id) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        map.put("time", time);
        map.put("session_id", session_id);
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportClickWithType(String clickType, String dl_Type, boolean isUsedHonorService) {
        // dl_source is "1" when the Honor service is used and "3" otherwise, while toast_type is
        // always "2". Note that the key here is spelled "dl_Type" and its value comes from the
        // caller, not from dlType().
        String dlSource = isUsedHonorService ? "1" : "3";
        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
        map1.put("click_type", clickType);
        map1.put("dl_Type", dl_Type);
        map1.put("toast_type", "2");
        map1.put("dl_source", dlSource);
        HiAnalyticsManager.instance.reportEventWithMap("",
                map1);
    }

    public final void reportClickToast(String clickType, boolean isUsedHonorService) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // dl_type comes from stored preferences through dlType(), while toast_type comes from the
        // caller's flag. The two codes can therefore come from different sources.
        map.put("dl_type", dlType());
        map.put("click_type", clickType);
        map.put("toast_type", toastType(isUsedHonorService));
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportToggle(boolean open) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        if (open) {
            HiAnalyticsManager.instance.reportEventWithMap("",
                    linkedHashMap);
        } else {
            HiAnalyticsManager.instance.reportEventWithMap("",
                    linkedHashMap);
        }
    }

    public final void reportToggleClick(boolean open, boolean targetOpen) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // click_type records the requested target state: "1" when targetOpen is true, "2" when it
        // is false. For example, a request to close sends "2", whatever the value of open.
        map.put("click_type", targetOpen ? "1" : "2");
        if (open) {
            HiAnalyticsManager.instance.reportEventWithMap("",
                    map);
        } else {
            HiAnalyticsManager.instance.reportEventWithMap("",
                    map);
        }

    }

    public final void reportDownloadClick() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportErrorMsg(int errorCode, String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", String.valueOf(errorCode));
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    /**
     * Returns "1" when the Honor service is used and "2" otherwise. This is a different coding
     * from the "1"/"3" dl_source in reportClickWithType.
     */
    private final String toastType(boolean isUsedHonorService) {
        return isUsedHonorService ? "1" : "2";
    }

    /**
     * Reads AppPreferences on every call, so the value reflects the preference at the moment of
     * reporting. It returns "2" when isExistHonorService() is true and "1" otherwise.
     */
    private final String dlType() {
        return AppPreferences.INSTANCE.isExistHonorService() ? "2" : "1";
    }

    public final void reportCheckResult(String checkResult) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("check_choose_result", checkResult);
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportApiError(String errorCode, String apiName) {
        LinkedHashMap<String, String> map1 = new LinkedHashMap<>();
        map1.put("error_code", errorCode);
        map1.put("api_name", apiName);
        HiAnalyticsManager.instance.reportEventWithMap("", map1);
    }

    public final void reportDownloadToast(boolean isUsedHonorService) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        map.put("toast_type", toastType(isUsedHonorService));
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportDownloadShow() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportCheckInfo(String checkChooseResult, String infoCheck) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("check_choose_result", checkChooseResult);
        map.put("info_check", infoCheck);
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportDownloadToastFlag(boolean isUsedHonorService) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        map.put("toast_type", toastType(isUsedHonorService));
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportDownloadFinish() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportPluginVersion(String evenId, String pluginVersion) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A null pluginVersion becomes "0", so the plugin_version key is always present. The event
        // id is passed through unchanged from the caller.
        map.put("plugin_version", pluginVersion == null ? "0" : pluginVersion);
        HiAnalyticsManager.instance.reportEventWithMap(evenId, map);
    }

    public final void reportStartDownload() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportPauseDownload() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportResumeDownload() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportCancelDownload() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    /**
     * Sends the dl_type report first and then arms the flag. The flag stays set until
     * flushPendingReport runs, however many times this method is called.
     */
    public final void startPendingReport() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
        pendingReport = true;
    }

    public final void flushPendingReport() {
        // Does nothing unless startPendingReport has run since the last flush. Each arming lets
        // exactly one flush send its report.
        if (pendingReport) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("click_type",
                    ApkInstaller.INSTANCE.canInstallPackages() ? "" : "");
            HiAnalyticsManager.instance.reportEventWithMap("", map);
            // Clearing the flag after sending means a second flush in a row sends nothing.
            pendingReport = false;
        }
    }

    public final void reportInstallDownload() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", dlType());
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportSignStatus() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // sign_type is "1" when AppPreferences.isAgreed() is true and "2" otherwise. It is read
        // fresh on each call.
        map.put("sign_type",
                AppPreferences.INSTANCE.isAgreed() ? "1" : "2");
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportEmptyA() {
        // Sends the event id with no parameter map at all, unlike the methods that pass an empty
        // map.
        HiAnalyticsManager.instance.reportEvent("");
    }

    public final void reportEmptyB() {
        HiAnalyticsManager.instance.reportEvent("");
    }

    public final void reportBatch() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // This is the only method here that goes through reportEventNow. It passes an empty map.
        HiAnalyticsManager.instance.reportEventNow("", map);
    }

    public final void reportToastType() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // toast_type is fixed at "2", and the caller supplies no parameters.
        map.put("toast_type", "2");
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    public final void reportEmptyC() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportEmptyD() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportEmptyE() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        HiAnalyticsManager.instance.reportEventWithMap("", map);
    }

    public final void reportCheckSuccess() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // check_choose_result is fixed at "1", while reportCheckResult lets the caller choose the
        // value.
        map.put("check_choose_result", "1");
        HiAnalyticsManager.instance.reportEventWithMap("",
                map);
    }

    // The reports below are called by lcore's login flow (added with lcore, part honor2).
    public final void reportSceneLoad(String type, String sceneType, long time) {
        // Passes errorCode 0 and msg null, so the full method reports error_code "0" and leaves
        // out msg.
        reportSceneLoad(type, sceneType, time, 0, null);
    }

    public final void reportLoginSuccess() {
        // No parameter map is sent, only the event id.
        HiAnalyticsManager.instance.reportEvent("");
    }

    public final void reportNotInGameTime() {
        HiAnalyticsManager.instance.reportEvent("");
    }

    public final void reportGameTimeOver() {
        HiAnalyticsManager.instance.reportEvent("");
    }
}
