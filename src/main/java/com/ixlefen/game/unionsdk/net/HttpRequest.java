/*
 * Builds the request body for each SDK call and chooses how it is sent. Each public method
 * assembles a JSONObject from caller input, current user info and game data, always adding
 * channel_header. It then passes the object to one of three private senders. unionGetRequest sends
 * plain GETs; unionPostRequest RSA-encrypts and wraps the body; unionHeartPostRequest runs the
 * body through ReportTransform. All three attach the same two headers and delegate to HttpFactory,
 * using the URL from HttpConfig. A failure while building a request is reported to the callback as
 * code 404 with message "error". This code is produced locally, not by an HTTP response.
 */
package com.ixlefen.game.unionsdk.net;

import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.report.ReportTransform;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.DateUtil;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * <pre>
 *     @description : http请求管理类，所有的http请求都由此类统一转发，管理
 * </pre>
 */
public class HttpRequest {

    private final String uid = "";

    /**
     * Replaces a null callback in unionDeviceReport, so the report is still sent and its result is
     * dropped.
     */
    private final NetResponseCallback defaultCallback = new NetResponseCallback() {
        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void onFailed(int code, String message) {

        }
    };

    private static HttpRequest instance;

    public HttpRequest() {
    }

    public static synchronized HttpRequest getInstance() {
        if (null == instance) {
            instance = new HttpRequest();
        }
        return instance;
    }

    private void unionGetRequest(String url, final NetResponseCallback callback) {
        // The TreeMap keeps header names in sorted order. The version value is fixed and app-id
        // comes from GameData, for every request.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("app-sdk-version", "v1.0.0");
        requestMap.put("app-id", GameData.get().getAppId());
        HttpFactory.getInstance().getRequest(url, requestMap, callback);
    }

    private void unionHeartPostRequest(JSONObject jsonParams, String url,
            final NetResponseCallback callback) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("app-sdk-version", "v1.0.0");
        requestMap.put("app-id", GameData.get().getAppId());

        try {
            String params = jsonParams.toString();
            // Heartbeat bodies go through ReportTransform instead of the RSA steps in
            // unionPostRequest, so they are encoded differently from every other post.
            params = ReportTransform.getInstance().transParam(params);
            HttpFactory.getInstance()
                    .postReportRequest(url, params, requestMap, callback);
        } catch (Exception e) {
            // Because the catch calls the callback, a null callback here throws out of the method
            // instead of being reported.
            callback.onFailed(404, "error");
        }
    }

    private void unionPostRequest(JSONObject jsonParams, String url,
            final NetResponseCallback callback) {
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("app-sdk-version", "v1.0.0");
        requestMap.put("app-id", GameData.get().getAppId());
        try {
            String params = jsonParams.toString();
            LogUtil.d("unionPostRequest url " + url);
            // Order matters: getEncrypyJSON receives the RSA output, not the plain JSON. Any
            // exception, from JSON building or encryption, is turned into 404 "error" on the
            // callback.
            params = YWGameTools.getRsaEncrypt(params);
            params = YWGameTools.getEncrypyJSON(params);
            HttpFactory.getInstance()
                    .postReportRequest(url, params, requestMap, callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void getAdInfo(String key, NetResponseCallback callback) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("game_id", YWGameTools.getInstance().getGameId());
            jsonParams.put("channel", YWGameTools.getInstance().getChannelId());
            jsonParams
                    .put("sub_channel", YWGameTools.getInstance().getSubChannelId());
            // config_channel carries the caller's key unchanged.
            jsonParams.put("config_channel", key);
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams, HttpConfig.getInstance().getInitAdInfo(),
                    callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void getServerTime(NetResponseCallback callback) {
        String url = HttpConfig.getInstance().getServerTime();
        unionGetRequest(url, callback);
    }

    public void getUserAccount(String info, NetResponseCallback callback) {
        try {
            JSONObject object;
            // info must be a JSON object string. It is parsed only to pull channelUserId and is
            // also sent unchanged as channel_user_info. A non-JSON string goes to the catch, and
            // the callback gets 404.
            object = new JSONObject(info);

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("channel_user_id", object.opt("channelUserId"));
            jsonParams.put("channel_user_info", info);
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams,
                    HttpConfig.getInstance().getUserAccount(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void heartBeat(String info, NetResponseCallback callback) {
        try {
            JSONObject jsonParams = new JSONObject();
            // All identity fields come from the current YWUserInfo at send time; the info argument
            // is not written into the body.
            jsonParams.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonParams
                    .put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            jsonParams.put("timestamp", DateUtil.timeStamp());
            jsonParams.put("server_id", YWUserInfo.getUserInfo().getServerId());
            jsonParams.put("role_id", YWUserInfo.getUserInfo().getRoleId());
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionHeartPostRequest(jsonParams,
                    HttpConfig.getInstance().getHeartBeat(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void huaweiFillOrder(String orderInfo, NetResponseCallback callback) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("app_purchase_list", orderInfo);
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams,
                    HttpConfig.getInstance().getHuaweiFillOrder(), callback);
        } catch (Exception e) {
            // Unlike the other builders, a failure here is only printed, and the callback is never
            // called.
            e.printStackTrace();
        }
    }

    public void initConfig(NetResponseCallback callback) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams, HttpConfig.getInstance().getInitConfig(),
                    callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void initSDKSwitch(NetResponseCallback callback) {
        JSONObject jsonParams = new JSONObject();
        try {
            // groupId is a fixed string; it is the only field besides channel_header.
            jsonParams.put("groupId", "300009");
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams,
                    HttpConfig.getInstance().getInitSdkSwitch(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void unionDeviceReport(String oaId, NetResponseCallback callback) {
        if (null == callback) {
            callback = defaultCallback;
        }
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("device_id", DeviceUtil.getDeviceId(YWGameTools.getInstance().getContext()));
            jsonParams.put("oa_id", oaId);
            jsonParams.put("android_id", DeviceUtil.getAndroidId(YWGameTools.getInstance().getContext()));
            // created_time is in seconds: a millisecond clock of 1700000000123 becomes 1700000000.
            jsonParams.put("created_time", System.currentTimeMillis() / 1000);
            jsonParams.put("channel", YWGameTools.getInstance().getChannelId());
            jsonParams.put("sub_channel", YWGameTools.getInstance().getSubChannelId());
            jsonParams.put("game_id", YWGameTools.getInstance().getGameId());
            // idfa is always sent empty. ua is the JVM's http.agent property, which may be null.
            jsonParams.put("idfa", "");
            jsonParams.put("ua", System.getProperty("http.agent"));
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams,
                    HttpConfig.getInstance().getDeviceReport(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void unionNotice(JSONObject jsonObject, NetResponseCallback callback) {
        try {
            JSONObject jsonParams = new JSONObject();
            // Appending "" makes game_id and mediaid strings, whatever type the getters return.
            jsonParams.put("game_id", YWGameTools.getInstance().getGameId() + "");
            jsonParams.put("ver", YWGameTools.getInstance().getSdkVersion());
            // server_id is the caller's zoneId, or an empty string when that key is missing. A
            // null jsonObject ends in the catch as 404.
            jsonParams.put("server_id", jsonObject.optString("zoneId"));
            jsonParams
                    .put("mediaid", YWGameTools.getInstance().getChannelId() + "");
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonParams,
                    HttpConfig.getInstance().getUnionNotice(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    public void unionPay(String info, NetResponseCallback callback) {
        try {
            JSONObject object = null;
            // info must be a JSON object string holding the order fields. optInt turns a missing
            // or non-numeric amount into 0. amount and actual_amount both read the same amount
            // key.
            object = new JSONObject(info);

            JSONObject jsonParams = new JSONObject();
            jsonParams.put("amount", object.optInt("amount"));
            jsonParams.put("actual_amount", object.optInt("amount"));
            jsonParams.put("cp_order_id", object.optString("cpOrderId"));
            jsonParams.put("product_id", object.optString("productId"));
            jsonParams.put("product_name", object.optString("productName"));
            jsonParams.put("product_desc", object.optString("productDesc"));
            jsonParams.put("server_id", object.optString("serverId"));
            jsonParams.put("role_id", object.optString("roleId"));
            jsonParams.put("role_name", object.optString("roleName"));
            jsonParams.put("role_level", object.optString("roleLevel"));
            jsonParams.put("server_name", object.optString("serverName"));
            jsonParams.put("pay_way", "1");
            jsonParams.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonParams
                    .put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            // time_stamp is milliseconds as a string, unlike created_time in unionDeviceReport,
            // which is seconds as a number.
            jsonParams.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            jsonParams
                    .put("charge_info", YWUserInfo.getUserInfo().getChannelUserInfo());
            unionPostRequest(jsonParams, HttpConfig.getInstance().getUnionPay(),
                    callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }
}
