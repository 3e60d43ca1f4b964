/*
 * Routes a game's SDK calls to four pluggable delegates: a user manager, a charger, an activity
 * stub and an exiter. Role, server, level, VIP and event calls first write into the shared role
 * param in SGVar.sgUser, then report to SGFrameCore, then pass a Bundle copy to the user manager,
 * so reporters see the values just set. Optional report, update and reward-ad helpers are loaded
 * by reflection when the object is built. Payment goes from payFixed through changePayMethod's
 * switch check and pay's order creation to one of two chargers. Login stays blocked until
 * initCallBack receives a success result.
 */
package com.dalritor.game;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalritor.game.config.SGConfig;
import com.dalritor.game.interf.SGActivityStubInf;
import com.dalritor.game.interf.SGChargerInf;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;
import com.dalritor.game.interf.SGGameProxyBaseInf;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.interf.SGReportMethodInf;
import com.dalritor.game.interf.SGRewardAdInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUpdateApkInf;
import com.dalritor.game.interf.SGUpdateCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.dalritor.DALRITORActivityStubImpl;
import com.dalritor.game.dalritor.DALRITORCharger;
import com.dalritor.game.dalritor.DALRITORExiter;
import com.dalritor.game.dalritor.DALRITORUserManagerImpl;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.DalriTorSpUtils;
import com.dalritor.game.utils.SGLog;
import com.dalritor.game.utils.SGMoneyUtils;
import com.dalritor.game.view.DownloadCompleteReceiver;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.SGToast;
import com.dalritor.sdk.utils.SGUtils;
import com.dalritor.sdk.utils.UpdateRequestState;
import com.dalritor.sdk.utils.UpdateUtils;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.utils.event.ICXEventListener;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;
import com.dalritor.sdk.weight.DalriTorDialog;
import com.dalritor.sdk.weight.DalriTorToast;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for the "logout" event on CXEventCenter from construction until onDestroy, and
 * forwards it to logout.
 */
public class SGGameProxyCommon implements SGGameProxyBaseInf, ICXEventListener {
    /**
     * The four delegates are set by the constructor and can be replaced later through the setters;
     * most methods call them without a null check, except downloadApk, hideFloatMenu and
     * showFloatMenu, which check userManager.
     */
    private SGUserManagerInf userManager;
    private SGChargerInf charger;
    private SGActivityStubInf activityStub;
    private SGExiterInf exiter;
    private SGUpdateApkInf updateApk;

    /**
     * Null when DalriTorReportAD cannot be loaded, which is why every lifecycle, login and level
     * hook checks it before use; exposed unchanged by getReportMethodInf.
     */
    SGReportMethodInf mReportMethodInf;
    /**
     * Set to true only by initCallBack on an OK result and never reset here; login refuses to run
     * while it is false.
     */
    private boolean isInitSucc = false;
    /**
     * Must be set through setInitCallBack before the init result arrives, because initCallBack
     * returns early when this is null and then isInitSucc also stays false.
     */
    private SGCommonResult initCallBack = null;//提供给初始化事件使用
    /**
     * Each reward-ad method checks this: when it is null, the call goes to DalriTorGameSDK instead.
     */
    private SGRewardAdInf rewardAd;

    /**
     * Uses the DALRITOR singleton implementations for all four delegates.
     */
    SGGameProxyCommon() {
        this(DALRITORUserManagerImpl.getInstance(), DALRITORCharger.getInstance(), DALRITORActivityStubImpl.getInstance(), DALRITORExiter.getInstance());
    }

    SGGameProxyCommon(SGUserManagerInf userManager, SGChargerInf charger, SGActivityStubInf activityStub, SGExiterInf exiter) {
        this.userManager = userManager;
        this.charger = charger;
        this.activityStub = activityStub;
        this.exiter = exiter;
        // classFrom gives null for an absent class, and loading is skipped; a failing reflective
        // getInstance call is only logged and leaves the field null. invoke ignores its receiver
        // for a static method, so passing the Class object is harmless.
        Class<?> clazz = SGUtils.classFrom("com.dalritor.game.dalritor.DalriTorReportAD");
        if (clazz != null) {
            try {
                mReportMethodInf = (SGReportMethodInf) clazz.getDeclaredMethod("getInstance").invoke(clazz);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                DalriTorLog.i("DalriTorReportAD is null");
            }
        }
        Class<?> updateApk = SGUtils.classFrom("com.dalritor.game.dalritor.DalriTorUpdateApk");
        if (updateApk != null) {
            try {
                this.updateApk = (SGUpdateApkInf) updateApk.getDeclaredMethod("getInstance").invoke(updateApk);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                DalriTorLog.i("DalriTorUpdateApk is null");
            }
        }
        Class<?> reward = SGUtils.classFrom("com.dalritor.game.dalritor.ChannelRewardAd");
        if (reward != null) {
            try {
                this.rewardAd = (SGRewardAdInf) reward.getDeclaredMethod("getInstance").invoke(reward);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                DalriTorLog.i("ChannelRewardAd is null");
            }
        }
        // Registers for "logout" on every construction; onDestroy is the only place that
        // unregisters it.
        CXEventCenter.registerEventListener(this, "logout");
    }

    /**
     * Asks the server through checkSwitch which charger to use, then hands everything to pay. Only
     * an OK response continues; pay's is_switch argument is the inverse of the parsed isSwitch
     * value.
     */
    private void changePayMethod(final Context context, final String third_order_id, final String coid, final String co_name, final int buy_num,
                                 final int total_price, final String currency_type, final String third_ext_info,
                                 boolean is_sand_box, final SGPayCallBackInf payCallBack) {
        SGFrameCore.instance().checkSwitch(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle extraData) {
                if (dataJson.getResult().isOK()) {
                    JSONObject jsonObject = dataJson.getJsonObject();
                    boolean isSwitch;
                    try {
                        // Worked cases: is_ok "true" gives isSwitch false, so pay gets is_switch
                        // true and uses DALRITORCharger; is_ok "false" gives isSwitch true, so pay
                        // gets false and uses the configured charger.
                        isSwitch = "false".equals(jsonObject.getString("is_ok"));
                        pay(context, !isSwitch, third_order_id, coid, co_name, buy_num, total_price, currency_type, third_ext_info,
                                is_sand_box,
                                payCallBack);
                    } catch (JSONException e) {
                        pay(context, false, third_order_id, coid, co_name, buy_num, total_price, currency_type, third_ext_info, is_sand_box,
                                payCallBack);
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs the update check; only a status of 1 shows the update notice, and a null info or any
     * other status does nothing.
     */
    private void newUpdateVersion(Activity activity) {
        final Activity sActivity = activity;

        SGFrameCore.instance().newUpdate(sActivity, new SGUpdateCallBackInf() {
            @Override
            public void onResult(final SGUpdateInfo updateInfo) {
                // The update callback may arrive off the UI thread, and showing a fragment needs
                // the main thread, so the work is posted to the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (updateInfo != null) {
                            if (updateInfo.getStatus() == 1) {
                                HashMap<String, Object> info = new HashMap<>(2);
                                info.put("updateUrl", updateInfo.getUrl());
                                info.put("serviceMsg", updateInfo.getContent());
                                // The fragment receives the URL, the message text and whether the
                                // update is mandatory, under these three keys.
                                info.put("mandatory", updateInfo.isMandatory());
                                DalriTorUpdateNoticeFragment noticeFragment = DalriTorUpdateNoticeFragment.getInstance();
                                noticeFragment.setDownLoadUrl(info);
                                noticeFragment.show(sActivity.getFragmentManager(), "DalriTorUpdateNoticeFragment");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Builds an SGPayParam from the amount, which passes through SGMoneyUtils.createFromRMBFen,
     * and asks the current charger for channel-specific params. Both go to the server's
     * createOrder. A failed result is passed straight to payCallBack. On success, an empty msg
     * means the order is filled in and dispatched to a charger; a non-empty msg is shown in a
     * dialog instead.
     */
    private void pay(final Context context, final boolean is_switch, final String third_order_id, final String coid, String co_name, int buy_num,
                     int total_price, String currency_type, String third_ext_info, final boolean is_sand_box,
                     final SGPayCallBackInf payCallBack) {
        final SGPayParam sgPayParam = new SGPayParam(SGMoneyUtils.createFromRMBFen(new BigDecimal(total_price)), third_ext_info, coid, co_name, buy_num,
                third_order_id, currency_type, payCallBack);
        // Read from the field at call time, so a charger installed with setCharger shapes the
        // order even when the switched path later pays through DALRITORCharger.
        String channelPayParams = charger.getChannelPayParams(sgPayParam);
        SGFrameCore.instance().createOrder(third_order_id, coid, co_name, buy_num, total_price, currency_type, third_ext_info, is_sand_box, channelPayParams,
                new SGCommonResult() {
                    @Override
                    public void onComplete(SGResult result, Bundle extraData) {
                        if (result.isOK()) {
                            String deliver_url = extraData.getString("deliver_url");
                            String order_id = extraData.getString("order_id");
                            String msg = extraData.getString("msg");
                            // prepare_order defaults to an empty string when the server omits it;
                            // the other three extras have no default and may be null.
                            String prepare_order = extraData.getString("prepare_order", "");
                            // An empty or null msg is the only case in which any charger is
                            // called; otherwise payCallBack is notified only after the user
                            // presses the dialog's submit button.
                            if (DalriTorUtils.isNullOrEmpty(msg)) {
                                sgPayParam.setDeliver_url(deliver_url);
                                sgPayParam.setOrderId(order_id);
                                sgPayParam.setPrepare_order(prepare_order);
                                if (is_switch) {
                                    // Uses the DALRITORCharger singleton directly, not the charger
                                    // field, so setCharger does not change this branch.
                                    DALRITORCharger.getInstance().pay(context, sgPayParam);
                                } else {
                                    charger.payFixed(context, sgPayParam);
                                }
                            } else {
                                // Only users whose identify value is 0 are also sent to
                                // DalriTorUserCenterActivity with action 3 after confirming; every
                                // other value just dismisses the dialog and reports the failure.
                                if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                                    DalriTorDialog.getInstance(context).setTitle(msg)
                                            .setCanTouchOutside(true).setSubmitBtnText("确定")
                                            .setSubmitClickListener(new DalriTorDialog.OnSubmitClickListener() {
                                                @Override
                                                public void onSubmit(DalriTorDialog dialog) {
                                                    dialog.dismiss();
                                                    payCallBack.onPay(SGResult.withCodeMsg(-990000, msg));
                                                    Intent intent = new Intent(context, DalriTorUserCenterActivity.class);
                                                    // FLAG_ACTIVITY_NEW_TASK is needed because context
                                                    // may not be an Activity; without it, startActivity
                                                    // from a non-Activity context throws.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.putExtra("action", 3);
                                                    context.startActivity(intent);
                                                }
                                            }).show();
                                } else {
                                    DalriTorDialog.getInstance(context).setTitle(msg)
                                            .setCanTouchOutside(true).setSubmitBtnText("确定")
                                            .setSubmitClickListener(new DalriTorDialog.OnSubmitClickListener() {
                                                @Override
                                                public void onSubmit(DalriTorDialog dialog) {
                                                    dialog.dismiss();
                                                    payCallBack.onPay(SGResult.withCodeMsg(-990000, msg));
                                                }
                                            }).show();
                                }

                            }
                        } else {
                            payCallBack.onPay(result);
                        }
                    }
                });
    }

    /**
     * Application-level hooks go only to the activity stub; the report helper is not told about
     * them.
     */
    @Override
    public void applicationDestroy(Activity activity) {
        activityStub.applicationDestroy(activity);
    }

    @Override
    public void applicationInit(Activity activity) {
        activityStub.applicationInit(activity);
    }

    /**
     * Creates the SDK reward ad only when no channel ad object is set, using SGVar.adCodeId;
     * onCreate calls this with empty key and script.
     */
    public void caretRewardAd(String appKey, String appScript) {
        if (rewardAd == null) {
            DalriTorGameSDK.getInstance().createRewardAd(appKey, SGVar.adCodeId, appScript);
        }
    }

    @Override
    public void changeAccount(Activity activity, Bundle params) {
        SGLog.d("changeAccount");
        userManager.changeAccount(activity, params);
    }

    /**
     * Returns silently on null or empty params, without calling callBack. Otherwise it fills
     * server and role fields, reports creation, and forwards a Bundle to the user manager.
     */
    @Override
    public void createRole(Activity activity, HashMap<String, Object> params, SGRoleOptCallBackInf callBack) {
        if (params == null || params.isEmpty()) {
            return;
        }
        // The log loop is wrapped in a catch for Throwable so that a value whose toString fails
        // cannot stop role creation.
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                SGLog.d("createRole: " + entry.getKey() + " : " + entry.getValue());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        DalriTorRoleParam dalriTorRoleParam = SGVar.sgUser.getRoleParam();
        // String.valueOf turns a missing key into the text "null", and that text is stored and
        // forwarded as the id or name.
        dalriTorRoleParam.setServer_id(String.valueOf(params.get("server_id")));
        dalriTorRoleParam.setServer_name(String.valueOf(params.get("server_name")));
        dalriTorRoleParam.setRole_id(String.valueOf(params.get("role_id")));
        dalriTorRoleParam.setRole_name(String.valueOf(params.get("role_name")));

        if (params.get("role_create_time") != null) {
            String timeStr = String.valueOf(params.get("role_create_time"));
            // Only an all-digit string is accepted: "12345" is stored, while "-5", "1.5" or ""
            // leave the previous create time in the shared param.
            if (timeStr.matches("\\d+")) {
                dalriTorRoleParam.setRole_create_time(Long.parseLong(timeStr));
            }
        }
        Object level = params.get("level");
        if (level != null) {
            // The level may be any object whose text is an integer: " 12 " trims to 12, but "12.0"
            // makes parseInt throw NumberFormatException.
            dalriTorRoleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            // A missing level throws here, after the server and role fields have already been
            // written to the shared param.
            throw new RuntimeException("SG_LEVEL为空");
        }
        // Reporting runs after the shared param is filled, because reportCreateRole is given only
        // the activity and the values come from that param.
        SGFrameCore.instance().reportCreateRole(activity);
        Bundle args = new Bundle();
        args.putString("server_id", dalriTorRoleParam.getServer_id());
        args.putString("server_name", dalriTorRoleParam.getServer_name());
        args.putString("role_id", dalriTorRoleParam.getRole_id());
        args.putString("role_name", dalriTorRoleParam.getRole_name());
        args.putInt("level", dalriTorRoleParam.getLevel());
        userManager.roleCreate(activity, args, callBack);
    }


    /**
     * Skipped without error when userManager is null.
     */
    @Override
    public void downloadApk(Activity activity, String url) {
        SGLog.d("downloadApk");
        if (userManager != null) {
            userManager.downloadApk(activity, url);
        }
    }

    @Override
    public void exit(Activity activity, SGExitCallbackInf exitCallbackInf) {
        SGLog.d("exit");
        exiter.exit(activity, exitCallbackInf);
    }

    /**
     * Records the gate in the shared role param before reporting it; missing keys are stored as
     * the text "null".
     */
    @Override
    public void gateReport(Activity activity, HashMap<String, Object> params) {
        SGLog.d("gateReport");
        if (params == null || params.isEmpty()) {
            return;
        }
        DalriTorRoleParam dalriTorRoleParam = SGVar.sgUser.getRoleParam();
        dalriTorRoleParam.setGate_id(String.valueOf(params.get("gate_id")));
        dalriTorRoleParam.setGate_name(String.valueOf(params.get("gate_name")));
        SGFrameCore.instance().reportRoleGate(activity);
        Bundle args = new Bundle();
        args.putString("gate_id", dalriTorRoleParam.getGate_id());
        args.putString("gate_name", dalriTorRoleParam.getGate_name());
        userManager.gateReport(activity, args);
    }


    @Override
    public String getChannelOpenId() {
        return DalriTorConfig.channelOpenId;
    }

    /**
     * Builds the login-success JSON string from platform, game, device and channel data. Each
     * entry of params is copied into a nested object, which is stored under channel_param as a
     * string, not as an object. For example, a Bundle holding token "abc" yields channel_param
     * "{\"token\":\"abc\"}".
     */
    public String getLoginSuccString(Bundle params) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", SGVar.platform);
            jsonObject.put("game", SGVar.sgGameConfig.getGame());
            JSONObject jsonObjectParams = new JSONObject();

            // A null Bundle leaves channel_param as "{}".
            if (params != null) {
                for (String key : params.keySet()) {
                    jsonObjectParams.put(key, params.get(key));
                }
            }
            jsonObject.put("ad_channel_id", SGVar.ad_channel_id);
            jsonObject.put("ad_channel_child_id", SGVar.ad_channel_child_id);
            jsonObject.put("device_id", DalriTorDeviceUtils.getOpenUDID(SGCore.instance().getmContext()));
            jsonObject.put("channel_param", jsonObjectParams.toString());
            jsonObject.put("time", SGUtils.timestamp());
            jsonObject.put("game_version", SGVar.game_version);
            jsonObject.put("imei_1", DalriTorDeviceUtils.getIMEI1(SGCore.instance().getmContext()));
            jsonObject.put("imei_2", DalriTorDeviceUtils.getIMEI2(SGCore.instance().getmContext()));
            jsonObject.put("oaid", DalriTorConfig.oaid);
            jsonObject.put("android_id", DalriTorDeviceUtils.getLocalAndroidId(SGCore.instance().getmContext()));
            jsonObject.put("device_model", DalriTorDeviceUtils.getDeviceBrand() + ":" + DalriTorDeviceUtils.getDeviceModel());
            jsonObject.put("device_os", DalriTorDeviceUtils.getDeviceVersion());
            jsonObject.put("sdk_version", "3.2.5");
            jsonObject.put("device_type", 1);
            // Dereferences SGConfig.updateInfo, so that value must already be set when this runs.
            jsonObject.put("client_ip", SGConfig.updateInfo.getClient_ip());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * May return null when the report helper class was not loaded.
     */
    public SGReportMethodInf getReportMethodInf() {
        return mReportMethodInf;
    }

    @Override
    public String getUserChannel() {
        return DalriTorConfig.userChannel;
    }

    public boolean has3rdExitView(Activity activity) {
        SGLog.d("has3rdExitView");
        return exiter.has3rdExitView(activity);
    }

    /**
     * True only when the reflective load of DalriTorUpdateApk produced an instance; callers should
     * check this before calling updateApk, which uses the field without a null check.
     */
    @Override
    public boolean hasUpdateApk() {
        return this.updateApk != null;
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        SGLog.d("hideFloatMenu");
        if (userManager != null) {
            userManager.hideFloatMenu(activity);
        }
    }

    /**
     * Receives the init result, marks success, and forwards the result to the registered callback.
     * A failure is logged with its message and does not clear an earlier success.
     */
    public void initCallBack(SGResult result) {
        SGLog.d("initCallBack");
        if (initCallBack == null) return;
        String msg;
        if (result.isOK()) {
            isInitSucc = true;
            msg = "initCallBack..success";
        } else {
            msg = "initCallBack..error:" + result.getMsg();
        }
        SGLog.d(msg);
        initCallBack.onComplete(result);
    }

    /**
     * Does nothing when a channel ad object is set. Otherwise an adAppId equal to "" fails at once
     * with a message, and any other value, including null because Objects.equals is used, is
     * passed to the SDK.
     */
    @Override
    public void initRewardAd(final Context context, IDalriTorInitAdCallBack listener) {
        if (rewardAd == null) {
            if (!Objects.equals(SGVar.adAppId, "")) {
                DalriTorGameSDK.getInstance().initRewardAd(context, listener, SGVar.adAppId);
            } else {
                listener.onFailed("未设置AdAppId");
            }
        }
    }

    /**
     * Uses the same parsing as createRole, but a missing level only logs and returns. In that case
     * the server and role fields written above stay in the shared param, and no report or
     * forwarding happens.
     */
    @Override
    public void initServer(Activity activity, HashMap<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                SGLog.d("initServer: " + entry.getKey() + " : " + entry.getValue());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        DalriTorRoleParam dalriTorRoleParam = SGVar.sgUser.getRoleParam();
        dalriTorRoleParam.setServer_id(String.valueOf(params.get("server_id")));
        dalriTorRoleParam.setServer_name(String.valueOf(params.get("server_name")));
        dalriTorRoleParam.setRole_id(String.valueOf(params.get("role_id")));
        dalriTorRoleParam.setRole_name(String.valueOf(params.get("role_name")));

        if (params.get("role_create_time") != null) {
            String timeStr = String.valueOf(params.get("role_create_time"));
            if (timeStr.matches("\\d+")) {
                dalriTorRoleParam.setRole_create_time(Long.parseLong(timeStr));
            }
        }
        Object level = params.get("level");
        if (level != null) {
            dalriTorRoleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            SGLog.e("initServer: SG_LEVEL为空");
            return;
        }
        SGFrameCore.instance().reportLoginServer(activity);
        // Stores the time of entering the server, keyed by role id, so the role id must be set
        // above before this call.
        DalriTorSpUtils.putInitServerStartTime(activity, dalriTorRoleParam.getRole_id(), System.currentTimeMillis());
        // 模拟在选区时发送心跳
        SGFrameCore.instance().reportHeartBeat();

        Bundle args = new Bundle();
        args.putString("server_id", dalriTorRoleParam.getServer_id());
        args.putString("server_name", dalriTorRoleParam.getServer_name());
        args.putString("role_id", dalriTorRoleParam.getRole_id());
        args.putString("role_name", dalriTorRoleParam.getRole_name());
        args.putInt("level", dalriTorRoleParam.getLevel());
        userManager.initServer(activity, args);
    }

    /**
     * Readiness comes from whichever ad source is in use: the SDK when rewardAd is null, otherwise
     * the channel object.
     */
    public boolean isAdReady() {
        if (rewardAd == null) {
            return DalriTorGameSDK.getInstance().isAdReady();
        } else {
            return rewardAd.isReadyPlay();
        }
    }

    public boolean isHasUserCenter() {
        return userManager.isHasUserCenter();
    }

    /**
     * Ignores both arguments and asks the user manager only.
     */
    @Override
    public boolean isSupportChangeAccount(Activity activity, Bundle bundle) {
        return userManager.isSupportChangeAccount();
    }

    @Override
    public void loadRewardAd() {
        if (rewardAd == null) {
            DalriTorGameSDK.getInstance().loadRewardAd();
        }
    }

    /**
     * Shows a toast and stops until init has succeeded. It then records whether an update request
     * is still pending in advanceRequestLogin. userManager.login is called now only when no update
     * request is wanted or the platform is not "dalritor"; otherwise this call just leaves the flag
     * set.
     */
    @Override
    public void login(Activity activity, Bundle loginConfig) {
        SGLog.d("login");
        if (!isInitSucc) {
            SGToast.showMessage(activity, "请等待初始化完成");
            return;
        }
        UpdateUtils.advanceRequestLogin = UpdateRequestState.REQUEST == UpdateUtils.requestState;

        if (UpdateRequestState.UNWANTED == UpdateUtils.requestState || !SGVar.platform.equals("dalritor")) {
            userManager.login(activity, loginConfig);
        }
    }

    /**
     * The user manager is told first, then the report helper if loaded.
     */
    @Override
    public void logout(Activity activity, Bundle logoutConfig) {
        SGLog.d("logout");
        userManager.logout(activity, logoutConfig);
        if (mReportMethodInf != null) {
            mReportMethodInf.onLogout();
        }
    }

    /**
     * Reports leaving the server before the user manager handles it.
     */
    @Override
    public void logoutServer(Activity activity) {
        SGLog.d("logoutServer");
        SGFrameCore.instance().reportLogoutServer(activity);
        userManager.logoutServer(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SGLog.d("onActivityResult");
        activityStub.onActivityResult(activity, requestCode, resultCode, data);
        if (mReportMethodInf != null) {
            mReportMethodInf.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Events from CXEventCenter carry no activity or config, so logout uses the static
     * DalriTorConfig.s_Activity and a null Bundle.
     */
    @Override
    public void onCXEvent(String event, int arg1, int arg2, Object obj) {
        if ("logout".equals(event)) {
            logout(DalriTorConfig.s_Activity, null);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        activityStub.onConfigurationChanged(activity, newConfig);
    }

    /**
     * Runs the activity stub and report helper, then the update check. The check runs only when
     * the stored "firstLogin" flag is false, as the splash's consent page stores it on agree; a
     * missing key defaults to true, so a game opened without that page skips it. After that it
     * starts reward-ad setup.
     */
    @Override
    public void onCreate(Activity activity) {
        SGLog.d("onCreate");
        activityStub.onCreate(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onCreate(activity);
        }
        if (!DalriTorSharedPUtils.getBoolean(activity.getApplicationContext(), "firstLogin", true)) {
            //不是第一次登录时 才进行更新请求
            newUpdateVersion(activity);
        }
        // 广告初始化
        initRewardAd(activity, new IDalriTorInitAdCallBack() {
            @Override
            public void onFailed(String msg) {
                SGLog.i("onFailed: initAd");
            }

            @Override
            public void onSuccess() {
                SGLog.i("广告初始化成功");
                caretRewardAd("", "");
                setLoadRewardAdListener(new IDalriTorRewardAdListener.LoadListener() {
                    @Override
                    public void onAdLoadFailed(String msg) {
                        SGLog.i("onAdLoadFailed: " + msg);
                    }

                    @Override
                    public void onAdLoaded() {
                        SGLog.i("onAdLoaded");
                    }
                });
                SGLog.i("onSuccess: initAd");
                loadRewardAd();
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        SGLog.d("onDestroy");
        activityStub.onDestroy(activity);
        // After this the instance no longer reacts to logout events, even if the same object is
        // used again.
        CXEventCenter.unregisterEventListener(this, "logout");
        if (mReportMethodInf != null) {
            mReportMethodInf.onDestroy(activity);
        }
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example if onResume did not run.
            activity.unregisterReceiver(DownloadCompleteReceiver.getInstance());
        } catch (Exception e) {
            // receiver may not be registered
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        SGLog.d("onNewIntent");
        activityStub.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        SGLog.d("onPause");
        activityStub.onPause(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onPause(activity);
        }

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SGLog.d("onRequestPermissionsResult");
        activityStub.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        SGLog.d("onRestart");
        activityStub.onRestart(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onRestart(activity);
        }
    }

    /**
     * Forwards to the stub and report helper, then registers the shared download-complete receiver
     * on the activity.
     */
    @Override
    public void onResume(Activity activity) {
        SGLog.d("onResume");
        activityStub.onResume(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onResume(activity);
        }
        // From API 33 an export flag can be passed; RECEIVER_EXPORTED is needed because the
        // completion broadcast comes from the download provider app. Older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(DownloadCompleteReceiver.getInstance(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(DownloadCompleteReceiver.getInstance(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        activityStub.onSaveInstanceState(activity, outState);
    }

    public void onStart(Activity activity) {
        SGLog.d("onStart");
        activityStub.onStart(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        SGLog.d("onStop");
        activityStub.onStop(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onStop(activity);
        }
    }

    @Override
    public void openZCChat(Activity activity) {
        SGLog.d("openZCChat");
        userManager.openZcChat(activity);
    }

    /**
     * Shows the localized "cx_code_no_login" text and returns without calling payCallBack when
     * nobody is logged in; otherwise it starts the switch check that leads to pay.
     */
    @Override
    public void payFixed(Activity activity, String third_order_id, String coid, String co_name, int buy_num, int total_price, String currency_type,
                         String third_ext_info, boolean is_sand_box,
                         SGPayCallBackInf payCallBack) {
        SGLog.d("payFixed");
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(activity, activity.getString(DalriTorResourceUtil.getString(activity, "cx_code_no_login")));
            return;
        }
        changePayMethod(activity, third_order_id, coid, co_name, buy_num, total_price, currency_type, third_ext_info, is_sand_box, payCallBack);
    }


    @Override
    public int postZCUnReadMessage(Activity activity) {
        SGLog.d("postZCUnReadMessage");
        return userManager.postZCUnReadMessage(activity);
    }


    /**
     * The setters replace delegates after construction; calls already in progress, such as a
     * pending createOrder, read the charger field when pay runs, not when the callback fires.
     */
    public void setActivityStub(SGActivityStubInf activityStub) {
        this.activityStub = activityStub;
    }

    public void setCharger(SGChargerInf charger) {
        this.charger = charger;
    }

    public void setExiter(SGExiterInf exiter) {
        this.exiter = exiter;
    }

    public void setRewardAd(SGRewardAdInf rewardAd) {
        this.rewardAd = rewardAd;
    }

    public void setInitCallBack(SGCommonResult initCallBack) {
        this.initCallBack = initCallBack;
    }

    /**
     * Only the SDK ad path gets the listener; nothing is set when a channel ad object exists.
     */
    @Override
    public void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener loadListener) {
        if (rewardAd == null) {
            DalriTorGameSDK.getInstance().setRewardAdListener(loadListener);
        }
    }

    /**
     * Writes the shared static flag, so it affects every user of DalriTorConfig.
     */
    @Override
    public void setOpenLog(boolean isOpenLog) {
        DalriTorConfig.isOpenLog = isOpenLog;
    }

    /**
     * Stores the uid in both user objects, then switches the SDK client. When the report helper is
     * loaded, onSetUID is always called. The first time, when "isReport" has never been stored,
     * checkWXUid runs first and stores the flag: is_wechat true stores false, while false, a null
     * JSON body or a parse error store true. Later calls find the key and skip the query.
     */
    public void setUid(final String uid) {
        SGLog.d("setUid:" + uid);
        SGVar.sgUser.setUid(uid);
        DalriTorConfig.dalriTorUser.setUid(uid);
        DalriTorGameSDK.getInstance().switchClient();
        if (mReportMethodInf != null) {
            if (!DalriTorSharedPUtils.contains(DalriTorConfig.s_Activity, "isReport")) {
                DalriTorCore.getInstance().checkWXUid(uid, new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dataJson, Bundle extraData) {
                        JSONObject jsonObject = dataJson.getJsonObject();
                        if (jsonObject == null) {
                            DalriTorSharedPUtils.putBoolean(DalriTorConfig.s_Activity, "isReport", true);
                        } else {
                            try {
                                if (jsonObject.getBoolean("is_wechat")) {
                                    DalriTorSharedPUtils.putBoolean(DalriTorConfig.s_Activity, "isReport", false);
                                } else {
                                    DalriTorSharedPUtils.putBoolean(DalriTorConfig.s_Activity, "isReport", true);
                                }
                            } catch (JSONException e) {
                                DalriTorSharedPUtils.putBoolean(DalriTorConfig.s_Activity, "isReport", true);
                                SGLog.e(e.toString());
                            }
                        }
                        // Called inside the async callback, so onSetUID runs only after the
                        // preference has been written.
                        mReportMethodInf.onSetUID(uid);
                    }
                });
            } else {
                mReportMethodInf.onSetUID(uid);
            }
        }
    }


    @Override
    public void setUserListener(Activity activity, SGUserListenerInf userListenerInf) {
        SGLog.d("setUserListener");
        userManager.setUserListener(activity, userListenerInf);
    }

    public void setUserManager(SGUserManagerInf userManager) {
        this.userManager = userManager;
    }

    @Override
    public void showFloatMenu(Activity activity) {
        SGLog.d("showFloatMenu");
        if (userManager != null) {
            userManager.showFloatMenu(activity);
        }
    }

    /**
     * The appId is passed on unchanged to whichever ad source is in use.
     */
    @Override
    public void showRewardAd(Activity activity, String appId, IDalriTorRewardAdListener.DisplayListener displayListener) {
        if (rewardAd == null) {
            DalriTorGameSDK.getInstance().showRewardAd(activity, appId, displayListener);
        } else {
            rewardAd.playRewardAd(activity, appId, displayListener);
        }
    }

    /**
     * Casts each value to String, so a non-String value throws ClassCastException, while a missing
     * key gives null. Reporting uses the raw values, and the Bundle for the user manager renames
     * the keys to camelCase.
     */
    @Override
    public void upEventLog(Activity activity, HashMap<String, Object> params) {
        SGLog.d("upEventLog");
        if (params == null || params.isEmpty()) {
            return;
        }
        String eventType = (String) params.get("event_type");
        String eventName = (String) params.get("event_name");
        String eventParams = (String) params.get("event_params");
        SGFrameCore.instance().reportEvent(activity, eventType, eventName, eventParams);
        Bundle args = new Bundle();
        args.putString("eventType", eventType);
        args.putString("eventName", eventName);
        args.putString("eventParams", eventParams);
        userManager.upEventLog(activity, args);
    }

    /**
     * Both values are cast to Integer, so a Long or String in params throws ClassCastException;
     * the Bundle is read back from the shared param after it is written.
     */
    @Override
    public void upRoleVipLevel(Activity activity, HashMap<String, Object> params) {
        SGLog.d("upRoleVipLevel");
        if (params == null || params.isEmpty()) {
            return;
        }
        DalriTorRoleParam dalriTorRoleParam = SGVar.sgUser.getRoleParam();
        dalriTorRoleParam.setOld_vip_level((Integer) params.get("old_vip_level"));
        dalriTorRoleParam.setVip_level((Integer) params.get("vip_level"));
        SGFrameCore.instance().reportRoleVip(activity);
        Bundle args = new Bundle();
        args.putInt("old_vip_level", dalriTorRoleParam.getOld_vip_level());
        args.putInt("vip_level", dalriTorRoleParam.getVip_level());
        userManager.upRoleVipLevel(activity, args);
    }

    /**
     * Relies on updateApk having been loaded; check hasUpdateApk first.
     */
    @Override
    public void updateApk(Activity activity) {
        this.updateApk.updateApk(activity);
    }

    /**
     * Changes only the level. The role id passed to the report helper is whatever createRole or
     * initServer stored earlier in the shared param. A missing level throws, and an empty map
     * returns without calling callBack.
     */
    @Override
    public void upgradeRole(Activity activity, HashMap<String, Object> params, SGRoleOptCallBackInf callBack) {
        if (params == null || params.isEmpty()) {
            return;
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                SGLog.d("upgradeRole: " + entry.getKey() + " : " + entry.getValue());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        DalriTorRoleParam dalriTorRoleParam = SGVar.sgUser.getRoleParam();
        Object level = params.get("level");
        if (level != null) {
            dalriTorRoleParam.setLevel(Integer.parseInt(String.valueOf(level).trim()));
        } else {
            throw new RuntimeException("SG_LEVEL为空");
        }
        SGFrameCore.instance().reportRoleLevel(activity);
        if (mReportMethodInf != null) {
            mReportMethodInf.onLevel(activity, dalriTorRoleParam.getRole_id(), dalriTorRoleParam.getLevel());
        }
        Bundle args = new Bundle();
        args.putInt("level", dalriTorRoleParam.getLevel());
        userManager.roleUpgrade(activity, args, callBack);
    }

    /**
     * Opens the user center first, then returns whether one exists, so the caller learns the
     * answer only after the open attempt.
     */
    @Override
    public boolean userCenter(Activity activity) {
        SGLog.d("userCenter");
        userManager.userCenter(activity);
        return userManager.isHasUserCenter();
    }

}
