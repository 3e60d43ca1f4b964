/*
 * Holds SDK-wide settings as a process-wide singleton, plus static helpers for result JSON,
 * channel config and payload encryption. init stores the context, game id, environment flag, SDK
 * version and channel id. It also initialises logging and the two report singletons. The remaining
 * fields are plain values set and read through getters and setters after init. The static helpers
 * read no instance state: they build result strings, load the raw channel_params resource, and
 * wrap or RSA-encrypt JSON depending on RSAHelper.isEncrypt.
 */
package com.ixlefen.game.base.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.report.YWReportLife;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.RSAHelper;
import com.ixlefen.game.tools.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWGameTools {
    private static final String TAG = "YWGameTools";

    /**
     * Null until init runs, so getContext returns null before then.
     */
    private Context context;

    private String sdkVersion;

    private int gameId;

    private int channelId;

    // true 为正式环境
    private boolean isRelease = false;

    private int iaaChannel;

    /**
     * Stays -1 until setCustomerHideStatus is called.
     */
    private int customerHideStatus = -1;

    private int subChannelId;

    private String customerNumber;

    public static final String APP_SDK_VERSION = "v1.0.0";

    private int serverCallback;

    private int scanCodePayStatus;

    /**
     * Public, so it can be read directly. getInstance creates it on first call without any
     * locking.
     */
    public static YWGameTools instance;

    private boolean openRewardAd = true;

    private HashMap rewardMap;

    public static YWGameTools getInstance() {
        if (instance == null) {
            instance = new YWGameTools();
        }
        return instance;
    }

    public void init(Context context, int gameId, boolean isRelease, String sdkVersion, int channelId) {

        // Logging is set up first, before any field is stored and before the report singletons are
        // initialised.
        LogUtil.init(context);
        this.context = context;
        this.gameId = gameId;
        this.isRelease = isRelease;
        this.sdkVersion = sdkVersion;
        this.channelId = channelId;
        // The report singletons are initialised only after all five fields have been stored.
        YWReportLife.getInstance().init();
        YWReportAction.getInstance().init();
    }

    // 生成结果 JSON 字符串
    public static String generateResultMsg(int resultCode, String resultDesc) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            // Code 6003 always gets the fixed network message, and the caller's text is ignored.
            // For example, (6003, "x") gives {"resultCode":6003,"resultDesc":"网络异常，请稍后重试..."}.
            if (resultCode == 6003){
                result.put("resultDesc", "网络异常，请稍后重试...");
            } else {
                result.put("resultDesc", resultDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public Context getContext() {
        return context;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getGameId() {
        return gameId;
    }

    public String getTraceParentHeader(String parentId, String traceId) {
        // If either id is missing, an empty string is returned rather than a partial header.
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(traceId)) {
            return "";
        }
        // Follows the W3C traceparent layout: version 00, then the trace id, the parent id and
        // flags 01. For example, traceId "abc" and parentId "def" give "00-abc-def-01".
        String tracePattern = "00-%s-%s-%s";
        String trace = String.format(tracePattern, traceId, parentId, "01");
        LogUtil.e(TAG, " getTraceParentHeader is " + trace);
        return trace;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getIAAChannel() {
        return iaaChannel;
    }

    public void setIAAChannel(int iaaChannel) {
        this.iaaChannel = iaaChannel;
    }

    public int getCustomerHideStatus() {
        return customerHideStatus;
    }

    public void setCustomerHideStatus(int customerHideStatus) {
        this.customerHideStatus = customerHideStatus;
    }

    public boolean isOpenRewardAd() {
        return openRewardAd;
    }

    /**
     * Writes the openRewardAd flag that isOpenRewardAd reads; it is true until this is called.
     */
    public void setOpenCsjSdk(boolean csjSdkStatus) {
        openRewardAd = csjSdkStatus;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setRewardMap(HashMap rewardMap) {
        this.rewardMap = rewardMap;
    }

    /**
     * Returns the raw map passed to setRewardMap as a typed map, so the element types are not
     * checked; it is null until set.
     */
    public HashMap<String, JSONObject> getRewardMap() {
        return rewardMap;
    }

    public int getServerCallback() {
        return serverCallback;
    }

    public void setServerCallback(int serverCallback) {
        this.serverCallback = serverCallback;
    }

    public static JSONObject getChannelGameInfo(Context context) {
        // An empty or missing resource string leaves the empty object in place.
        String str = Utils.getRawString(context, "channel_params");
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(str)) {
            try {
                jsonObject = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public void setScanCodePayStatus(int scanCodePayStatus) {
        this.scanCodePayStatus = scanCodePayStatus;
    }

    public int getScanCodePayStatus() {
        return scanCodePayStatus;
    }
    // 获取RSA 加密的json字符串
    public static String getRsaEncrypt(String jsonString) {
        // When encryption is off, the input passes through untouched.
        if (!RSAHelper.isEncrypt) {
            return jsonString;
        }
        ConfigManager configManager = ConfigManager.getInstance();
        // The game id from ConfigManager serves as the key; if it is null, the plain JSON is
        // returned instead.
        String rsaKey = configManager.getYWGameId();
        if (rsaKey == null) {
            return jsonString;
        }
        return RSAHelper.getRsaEncryptNative(jsonString, rsaKey);
    }
    public static String getEncrypyJSON(String jsonString) {
        if (!RSAHelper.isEncrypt) {
            return jsonString;
        }
        // Only when encryption is on is the input wrapped, inserted verbatim as the value of "es".
        return "{\"es\":\"" + jsonString + "\"}";
    }
}
