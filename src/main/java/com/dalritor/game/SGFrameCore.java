/*
 * Builds the request Bundles for the payment switch check, order creation, update check and
 * analytics logs, and sends them through the async HTTP clients. Every request reads shared static
 * state: game and channel values from SGVar, the signed-in user from DalriTorConfig, and the
 * context from SGCore, so those must be set before any call. Responses come back in delegate
 * callbacks. The update check writes its outcome into the shared SGConfig.updateInfo and
 * UpdateUtils.requestState, and may resume login on the main thread. Log reports ignore their
 * response, while payment-result polling retries itself on a timer.
 */
package com.dalritor.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGHttpRequestDelegate;
import com.dalritor.game.interf.SGUpdateCallBackInf;
import com.dalritor.game.model.SGGamePayKey;
import com.dalritor.game.model.SGLogDataBuild;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.net.SGHttpClient;
import com.dalritor.sdk.net.SGResponseJson;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.SGUtils;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance, reached only through instance(); the constructor is private.
 */
public class SGFrameCore {
    private static SGFrameCore uniqueInstance;

    private SGFrameCore() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time instance() touches this class, and
     * class initialisation makes that creation thread-safe without locking.
     */
    private static class SGFrameCoreHolder {
        private static final SGFrameCore instance = new SGFrameCore();
    }

    public static SGFrameCore instance() {
        return SGFrameCoreHolder.instance;
    }

    /**
     * Posts a signed request with the game, channel, device and user ids, then hands the parsed
     * response straight to the caller without checking its result code.
     */
    void checkSwitch(final DalriTorDelegateCallBack.CommonResult result) {
        Bundle reqParams = new Bundle();
        reqParams.putString("game", SGVar.sgGameConfig.getGame());
        reqParams.putString("platform", SGVar.platform);
        reqParams.putString("ad_channel_id", SGVar.ad_channel_id);
        reqParams.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        reqParams.putString("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        reqParams.putString("open_id", DalriTorConfig.dalriTorUser.getUser_id());
        reqParams.putString("uid", DalriTorConfig.dalriTorUser.getUid());
        reqParams.putInt("amount", 1);

        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.postAsyncSign(SGConfig.PAY_CHECK_SWITCH, reqParams, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson httpResponseJson) {
                // Parses the raw body through init_code, so the caller gets the server's code and
                // message along with the data.
                DalriTorDataJson json = new DalriTorDataJson().init_code(httpResponseJson.bodyString());
                result.onComplete(json);
            }
        });
    }

    /**
     * Sends a signed create-order request and answers through commonResult with an SGResult plus a
     * Bundle of order fields. The role fields come from SGVar.sgUser's role param, which must
     * already be set. The call dereferences it directly.
     */
    void createOrder(
            String thirdOrderId, String goodsId, String goodName, int quantity, int amount, String currency, String payExt,
            boolean sandBox, String paramsExt, final SGCommonResult commonResult) {
        final DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
        Bundle reqParams = new Bundle();
        reqParams.putString(new String(SGGamePayKey.SG_PAY_GAME), SGVar.sgGameConfig.getGame());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_PLATFORM), SGVar.platform);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_AD_CHANNEL_ID), SGVar.ad_channel_id);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_AD_CHANNEL_CHILD_ID), SGVar.ad_channel_child_id);
        reqParams.putInt(new String(SGGamePayKey.SG_PAY_DEVICE_TYPE), 1);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_DEVICE_MODEL), DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_THIRD_ORDER_ID), thirdOrderId);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_UID), DalriTorConfig.dalriTorUser.getUid());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_OPEN_ID), DalriTorConfig.dalriTorUser.getUser_id());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_SERVER_ID), roleParam.getServer_id());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_SERVER_NAME), roleParam.getServer_name());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_ROLE_ID), roleParam.getRole_id());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_ROLE_NAME), roleParam.getRole_name());
        reqParams.putInt(new String(SGGamePayKey.SG_PAY_LEVEL), roleParam.getLevel());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_GOODS_ID), goodsId);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_GOODS_NAME), goodName);
        reqParams.putInt(new String(SGGamePayKey.SG_PAY_QUANTITY), quantity);
        reqParams.putInt(new String(SGGamePayKey.SG_PAY_AMOUNT), amount);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_CURRENCY), currency);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_PARAMS_EXT), paramsExt);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_PAY_EXT), payExt);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_DEVICE_ID), DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        reqParams.putString(new String(SGGamePayKey.SG_PAY_PACKAGE_NAME), DalriTorUtils.getGamePkgName(SGCore.instance().getmContext()));
        reqParams.putString(new String(SGGamePayKey.SG_PAY_OS_VERSION), DalriTorDeviceUtils.getDeviceVersion());
        reqParams.putString(new String(SGGamePayKey.SG_PAY_GAME_VERSION), SGVar.game_version);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_SDK_VERSION), "3.2.5");
        reqParams.putString(new String(SGGamePayKey.SG_PAY_MAC), DalriTorDeviceUtils.getMACAddress(SGCore.instance().getmContext()));
        reqParams.putString(new String(SGGamePayKey.SG_PAY_IMEI), DalriTorDeviceUtils.getIMEI1(SGCore.instance().getmContext()));
        reqParams.putString(new String(SGGamePayKey.SG_PAY_IMEI_2), DalriTorDeviceUtils.getIMEI2(SGCore.instance().getmContext()));
        reqParams.putString(new String(SGGamePayKey.SG_PAY_OAID), DalriTorConfig.oaid);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_ANDROID_ID), DalriTorDeviceUtils.getLocalAndroidId(SGCore.instance().getmContext()));
        reqParams.putBoolean(new String(SGGamePayKey.SG_PAY_SAND_BOX), sandBox);
        reqParams.putString(new String(SGGamePayKey.SG_PAY_SESSION_KEY), DalriTorConfig.dalriTorUser.getToken());

        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        // Runs asynchronously; commonResult is called from the HTTP client's callback, not on the
        // caller's stack.
        httpClient.postAsyncSign(SGConfig.PAY_CREARE_ORDER, reqParams, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson httpResponseJson) {
                SGResult result = null;
                DalriTorDataJson dataJson = new DalriTorDataJson().init_code(httpResponseJson.bodyString());
                Bundle payBundle = new Bundle();
                // On success the Bundle carries order_id and deliver_url. On failure the Bundle
                // stays empty and the code is -991018 with the server's message.
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    try {
                        payBundle.putString("order_id", jsonObject.getString("order_id"));
                        payBundle.putString("deliver_url", jsonObject.getString("deliver_url"));
                        // prepare_order is optional; when present it is passed on as its JSON
                        // text, so the caller parses it again itself.
                        if (!jsonObject.isNull("prepare_order")) {
                            final JSONObject prepare_order = jsonObject.getJSONObject("prepare_order");
                            payBundle.putString("prepare_order", prepare_order.toString());
                            if (prepare_order.has("identify")) {
                                // A msg is copied only when identify is present and false. For
                                // example, {"identify":false,"msg":"x"} puts msg "x" in the
                                // Bundle, while {"identify":true,"msg":"x"} adds nothing.
                                boolean identify = prepare_order.optBoolean("identify", true);
                                if (prepare_order.has("msg") && !identify) {
                                    payBundle.putString("msg", prepare_order.optString("msg", ""));
                                }
                            }
                        }
                        // Code 1000 is the success code that SGFrameDataJson.isOK also checks for.
                        result = new SGResult(1000, "success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = new SGResult(-991018, dataJson.getResult().getMsg());
                }
                // The Bundle is passed even when result was not set, so a caller must check result
                // before reading it.
                if (commonResult != null) {
                    commonResult.onComplete(result, payBundle);
                }
            }
        });
    }

    /**
     * Asks the server whether this game version needs updating, stores the answer in
     * SGConfig.updateInfo, and sets UpdateUtils.requestState.
     */
    void newUpdate(final Activity activity, final SGUpdateCallBackInf updateCallBack) {
        // Marked REQUEST before sending so other code can see a check is in flight. If the server
        // returns a status other than 0 or 1, the state stays REQUEST.
        UpdateUtils.requestState = UpdateRequestState.REQUEST;

        Bundle reqParams = new Bundle();
        reqParams.putString("game", SGVar.sgGameConfig.getGame());
        reqParams.putString("platform", SGVar.platform);
        reqParams.putString("ad_channel_id", SGVar.ad_channel_id);
        reqParams.putString("ad_channel_child_id", SGVar.ad_channel_child_id);
        reqParams.putString("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
        reqParams.putInt("device_type", 1);
        reqParams.putString("version", SGVar.game_version);

        SGHttpClient httpClient = new SGHttpClient();
        httpClient.postAsyncJson(SGConfig.CHECK_UPDATE, reqParams, new SGHttpRequestDelegate() {
                    @Override
                    public void onComplete(SGResponseJson httpResponseJson) {
                        DalriTorDataJson dataJson = new DalriTorDataJson().init_code(httpResponseJson.bodyString());
                        JSONObject jsonObject = dataJson.getJsonObject();
                        // Each field is read in its own try, so a missing field skips only that
                        // setter. The shared updateInfo then keeps whatever value it held before.
                        if (jsonObject != null) {
                            try {
                                int status = jsonObject.getInt("status");
                                SGConfig.updateInfo.setStatus(status);
                            } catch (JSONException e) {
                            }
                            try {
                                String content = jsonObject.getString("content");
                                SGConfig.updateInfo.setContent(content);
                            } catch (JSONException e) {
                            }
                            try {
                                String url = jsonObject.getString("url");
                                SGConfig.updateInfo.setUrl(url);
                            } catch (JSONException e) {
                            }
                            try {
                                String ip = jsonObject.getString("client_ip");
                                SGConfig.updateInfo.setClient_ip(ip);
                            } catch (JSONException e) {
                            }
                            try {
                                boolean mandatory = jsonObject.getBoolean("mandatory");
                                SGConfig.updateInfo.setMandatory(mandatory);
                            } catch (JSONException e) {
                            }
                            // Only status 1 with mandatory true leads to UPDATE. Status 0, or
                            // status 1 with mandatory false, both count as no update needed.
                            if (SGConfig.updateInfo.getStatus() == 0) {
                                UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                            } else if (1 == SGConfig.updateInfo.getStatus()) {
                                if (SGConfig.updateInfo.isMandatory()) {
                                    UpdateUtils.requestState = UpdateRequestState.UPDATE;
                                } else {
                                    UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                                }
                            }
                        } else {
                            // A body without usable JSON is treated as no update needed, so login
                            // is not blocked.
                            UpdateUtils.requestState = UpdateRequestState.UNWANTED;
                        }

                        // When no update is needed and login was deferred waiting on this check,
                        // login resumes on the main looper. The flag is cleared first so the
                        // deferred login runs once.
                        if (UpdateUtils.requestState == UpdateRequestState.UNWANTED) {
                            if (UpdateUtils.advanceRequestLogin) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    UpdateUtils.advanceRequestLogin = false;
                                    //不需要更新，继续登录
                                    SGGameProxy.instance().login(activity, null);
                                });
                            }
                        } else if (UpdateUtils.requestState == UpdateRequestState.UPDATE) {
                            // The callback is invoked only for a mandatory update, on the HTTP
                            // callback's thread.
                            if (updateCallBack != null) {
                                updateCallBack.onResult(SGConfig.updateInfo);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Each report method builds its log Bundle through SGLogDataBuild and sends it with report().
     */
    void reportActive(Activity activity) {
        Bundle params = SGLogDataBuild.activeLog(activity);
        report(params);
    }

    void reportAppList(Activity activity) {
        Bundle params = SGLogDataBuild.appListLog(activity);
        report(params);
    }

    void reportCreateRole(Activity activity) {
        Bundle params = SGLogDataBuild.roleCreateLog(activity);
        report(params);
    }

    void reportEvent(Activity activity, String key, String label, String value) {
        Bundle params = SGLogDataBuild.eventSdkLog(activity, key, label, value);
        report(params);
    }

    /**
     * The heartbeat's handler and runnable are kept so that a later reportHeartBeat() call can
     * cancel the running loop.
     */
    private Handler mHandler = null;
    private Runnable mRunnable = null;

    /**
     * Starts a heartbeat that reports at once and then every 5 * 60 * 1000 = 300000 ms, that is
     * every five minutes.
     */
    void reportHeartBeat() {
        // Stops an earlier loop first, so repeated calls leave a single heartbeat running instead
        // of stacking timers.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
            mHandler = null;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Bundle params = SGLogDataBuild.heartbeatLog();
                report(params);
                // Reschedules itself through the mHandler field. It is the same handler that
                // posted it, as long as no restart has replaced it.
                mHandler.postDelayed(this, 5 * 60 * 1000);
            }
        };
        mHandler.post(mRunnable);
    }

    void reportLoginServer(Activity activity) {
        Bundle params = SGLogDataBuild.loginServerLog(activity);
        report(params);
    }

    void reportLogoutServer(Activity activity) {
        Bundle params = SGLogDataBuild.logoutServerLog(activity);
        report(params);
    }

    void reportRoleGate(Activity activity) {
        Bundle params = SGLogDataBuild.roleGateLog(activity);
        report(params);
    }

    void reportRoleLevel(Activity activity) {
        Bundle params = SGLogDataBuild.roleLevelLog(activity);
        report(params);
    }

    void reportRoleVip(Activity activity) {
        Bundle params = SGLogDataBuild.roleVipLog(activity);
        report(params);
    }

    /**
     * Sends the log unsigned, with no headers argument, and ignores the response, so a failed
     * upload is neither retried nor reported.
     */
    private void report(final Bundle params) {
        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.postAsync(SGConfig.getUploadLogURL(), null, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson httpResponseJson) {
                // 不用管返回结果
            }
        });

    }

    /**
     * First attempt: count starts at 1.
     */
    private void reportAmount(final Context context, final Bundle params, long millis) {
        reportAmount(context, params, millis, 1);
    }

    /**
     * Polls the payment result after millis ms, retrying every 10000 ms while the server reports
     * it as pending or returns an error.
     */
    private void reportAmount(final Context context, final Bundle params, long millis, final int count) {
        // count must be between 1 and 5, so there are at most five attempts. A call from logEvent
        // tries with count 1 through 5, and count 6 returns here.
        if (context == null || params == null || params.size() == 0 || count <= 0 || count > 5) {
            return;
        }
        // Bound to the main looper, so this can be called from any thread, including an HTTP
        // callback.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("pay:" + count);
                    String t = SGUtils.timestamp();
                    // A fresh timestamp is put in for every attempt, so the sign is worked out
                    // again each time. The sign from the previous attempt is skipped below, so it
                    // does not feed into the new one.
                    params.putString("t", t);
                    // sign = md5 of the sorted "key=value" pairs joined by '&', followed by md5 of the timestamp
                    List<String> keyList = new ArrayList<String>();
                    // Keys are sorted so the signed string does not depend on Bundle iteration
                    // order. For keys b=2 and a=1 with timestamp T, the string becomes
                    // "a=1&b=2&t=T" followed by md5(T).
                    for (String key : params.keySet()) {
                        if ("sign".equals(key)) {
                            continue;
                        }
                        keyList.add(key);
                    }
                    Collections.sort(keyList);
                    StringBuilder sbu = new StringBuilder();
                    for (String key : keyList) {
                        sbu.append(key);
                        sbu.append("=");
                        // getString returns null for values that are not strings, and the builder
                        // appends that as "null".
                        sbu.append(params.getString(key));
                        sbu.append("&");
                    }
                    // Drops the trailing '&'. params always holds at least "t" here, so the
                    // builder is never empty.
                    sbu.deleteCharAt(sbu.length() - 1);
                    sbu.append(SGUtils.md5(t));
                    String sign = SGUtils.md5(sbu.toString());
                    params.putString("sign", sign);
                    SGHttpClient httpClient = new SGHttpClient();
                    httpClient.postAsync("查询扫码支付结果", params,
                            new SGHttpRequestDelegate() {
                                @Override
                                public void onComplete(SGResponseJson httpResponseJson) {
                                    System.out.println(httpResponseJson.bodyString());
                                    SGFrameDataJson dataJson = new SGFrameDataJson().init(httpResponseJson.bodyString(), true);
                                    // Code 1000 is success. Any other code, including a body that
                                    // fails to parse, schedules another attempt.
                                    if (dataJson.isOK()) {
                                        boolean needReport = dataJson.getBoolean("needReport");
                                        if (needReport) {
                                            int payStatus = dataJson.getInt("payStatus");
                                            final int amount = dataJson.getInt("amount");
                                            // A paid status with a positive amount ends polling. A
                                            // status of 0 means still pending and polls again. Any
                                            // other status, or needReport false, ends polling with
                                            // no retry.
                                            if (payStatus == 1 && amount > 0) {
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        System.out.println("pay success " + amount);
                                                    }
                                                });
                                            } else if (payStatus == 0) {
                                                reportAmount(context, params, 10000, count + 1);
                                            }
                                        }
                                    } else {
                                        reportAmount(context, params, 10000, count + 1);
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, millis);
    }

    /**
     * Accepts only the "reportRegister" and "reportAmount" actions, and only when a signed-in uid
     * exists. Any other input returns without doing anything.
     */
    public void logEvent(Context context, String key, Map<String, String> logMap) {
        if(context == null){
            return;
        }
        if(TextUtils.isEmpty(key)){
            return;
        }
        if(!"reportRegister".equals(key) && !"reportAmount".equals(key)){
            return;
        }
        final String uid = DalriTorConfig.dalriTorUser.getUid();
        if(TextUtils.isEmpty(uid)){
            return;
        }
        if("reportRegister".equals(key)){
            // Registration is tracked per user, under the md5 of the uid in the "logEventPref"
            // preferences. Once the flag is true, later reportRegister calls return here.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("logEventPref", Context.MODE_PRIVATE);
            boolean isRegister = sharedPreferences.getBoolean(SGUtils.md5(uid), false);
            if(isRegister){
                return;
            }
        }

        try {
            String d = DalriTorDeviceUtils.getOpenUDID(context);
            String m = DalriTorDeviceUtils.getMACAddress(context);
            String imei = DalriTorDeviceUtils.getIMEI(context);
            final Bundle params = new Bundle();
            params.putString("action", key);
            params.putString("platform", SGVar.platform);
            params.putString("game", SGVar.sgGameConfig.getGame());
            params.putString("adId", SGVar.ad_channel_id);
            params.putString("adCId", SGVar.ad_channel_child_id);
            // Empty device identifiers are sent as "0" so every key is present with a value.
            params.putString("d", TextUtils.isEmpty(d) ? "0" : d);
            params.putString("m", TextUtils.isEmpty(m) ? "0" : m);
            params.putString("imei", TextUtils.isEmpty(imei) ? "0" : imei);
            params.putString("uid", uid);
            // Caller entries are added after the fixed keys, so a caller key with the same name
            // replaces a fixed one. Empty values also become "0".
            if(logMap != null && logMap.size() > 0){
                for(String key1 : logMap.keySet()){
                    String value1 = logMap.get(key1);
                    if(TextUtils.isEmpty(value1)){
                        value1 = "0";
                    }
                    params.putString(key1, value1);
                }
            }
            // Polling for the amount starts only when the caller supplied a non-empty "o" entry.
            // The first attempt runs after 10 seconds.
            if("reportAmount".equals(key)){
                String o = params.getString("o");
                if(!TextUtils.isEmpty(o)){
                    reportAmount(context, params, 10000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
