/*
 * Runs SDK start-up as a chain of asynchronous requests: push settings are applied, the server
 * time is fetched, then the feature-switch request and the config request go out side by side. A
 * successful config is saved as reward settings before ad setup, and ad setup always ends by
 * calling the channel's own init. The outcome of that init is the single result passed back to the
 * caller. Switch results only update shared YWGameTools settings and never reach the caller. Every
 * step runs on one lazily created shared instance.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.push.DpPushCallback;
import com.ixlefen.game.base.api.push.DpPushUtil;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitControl {
    /**
     * Holds the shared instance; getInstance sets it once and nothing here clears it.
     */
    private static InitControl instance = null;

    /**
     * Last step of every full start-up path. It turns the channel's init callback into the
     * caller's result, using code 0 on success and -1 on any error, whatever the channel reported.
     */
    private void channelInit(final Activity activity, final IYWChannel channel, final ControlResult controlResult) {
        channel.init(activity, new OnChannelInitedCallback() {
            @Override
            public void onSuccess(String message) {
                controlResult.onSuccess(0, message);
            }

            @Override
            public void onError(String error) {
                controlResult.onError(-1, error);
            }
        });
    }

    /**
     * Creates the single instance on first use. The method lock and the inner block both use the
     * class monitor, so two threads calling at once still get the same object.
     */
    public static synchronized InitControl getInstance() {
        InitControl initControl;
        synchronized (InitControl.class) {
            if (instance == null) {
                instance = new InitControl();
            }
            initControl = instance;
        }
        return initControl;
    }

    /**
     * Applies the ad-info reply when succ is true, and reports code and msg otherwise. On success,
     * only the two ad channels checked through AdChannelUtil are set up. msg must be a JSON object
     * whose "key" field is itself a JSON string. sub_channel is stored globally and copied into
     * that inner object before it goes to YWAdControl. For example,
     * {"sub_channel":3,"key":"{\"a\":1}"} yields {"a":1,"sub_channel":3}. A missing sub_channel
     * becomes 0 through optInt.
     */
    private void handleAdInfo(Activity activity, int code, String msg, boolean succ) {
        try {
            if (succ) {
                if (AdChannelUtil.isToutiao(activity) || AdChannelUtil.isGdt(activity)) {
                    JSONObject object = new JSONObject(msg);
                    int subChannel = object.optInt("sub_channel");
                    GameData.get().setSubChannelId(subChannel);
                    String key = object.optString("key");
                    JSONObject objectKey = new JSONObject(key);
                    objectKey.put("sub_channel", subChannel);
                    YWAdControl.getInstance().initAdChannel(activity, objectKey.toString());
                }
            } else {
                JSONObject customReportParams = new JSONObject();
                try {
                    customReportParams.put("code", code);
                    customReportParams.put("msg", msg);
                } catch (JSONException e) {
                    // The rethrown unchecked exception is caught by the outer handler below and
                    // logged. That handler also swallows parse errors in msg, so a failed ad setup
                    // never stops start-up.
                    throw new RuntimeException(e);
                }
                YWReportAction.getInstance().reyunError(customReportParams);
            }
        } catch (Exception e) {
            Log.e("ad error", "广告初始化错误:" + e);
        }
    }

    /**
     * When isOfficial or isHuaWei holds, the reyun and solar ad controls are set up first, and any
     * exception there is printed and ignored. Official builds with a non-zero sub-channel id then
     * fetch ad info before channel init. Every other case goes straight to channelInit, so
     * channelInit runs once per call on every path.
     */
    private void initAdInfo(final Activity activity, final IYWChannel channel, final ControlResult controlResult) {
        if (ChannelSDKUtils.isOfficial(activity) || ChannelSDKUtils.isHuaWei(activity)) {
            try {
                String reyunKey = AdChannelUtil.getReyunAppKey(activity);
                JSONObject params2 = AdChannelUtil.getADParams(activity, "solar");
                JSONObject reyunObj = AdChannelUtil.getADParams(activity, "reyun");
                // Both controls depend on the reyun key alone. With an empty key neither control
                // is set up, even if solar params exist.
                if (!TextUtils.isEmpty(reyunKey)) {
                    YWRYAdControl.get().initAdChannel(activity, reyunObj.toString());
                    YWSolarAdControl.get().initAdChannel(activity, params2.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (ChannelSDKUtils.isOfficial(activity)) {
            int subChannelId = YWGameTools.getInstance().getSubChannelId();
            if (subChannelId != 0) {
                YWAdControl instance2 = YWAdControl.initInstance(activity);
                String channelId = instance2.getADChannelId(activity);
                LogUtil.d("initAdInfo " + channelId);
                // Both callbacks go on to channelInit, so a failed ad-info request is only
                // reported and never blocks initialisation.
                HttpRequest.getInstance().getAdInfo(channelId, new NetResponseCallback() {
                    @Override
                    public void onSuccess(String message) {
                        InitControl.this.handleAdInfo(activity, 0, message, true);
                        InitControl.this.channelInit(activity, channel, controlResult);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        InitControl.this.handleAdInfo(activity, errorCode, message, false);
                        InitControl.this.channelInit(activity, channel, controlResult);
                    }
                });
                // Returning here keeps the channelInit below from running a second time while the
                // request is pending.
                return;
            }
        }
        channelInit(activity, channel, controlResult);
    }

    /**
     * On success the reward config is saved before ad setup, so the reward map is in place first.
     * On failure the caller gets onError with the server's code and message, and both ad setup
     * and channel init are skipped.
     */
    private void initConfig(final Activity activity, final IYWChannel channel, final ControlResult controlResult) {
        HttpRequest.getInstance().initConfig(new NetResponseCallback() {
            @Override
            public void onSuccess(String message) {
                InitControl.this.saveRewardConfig(message);
                InitControl.this.initAdInfo(activity, channel, controlResult);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                controlResult.onError(errorCode, message);
            }
        });
    }

    /**
     * Its outcome only updates YWGameTools settings and is never reported to the caller; a failed
     * request is just logged. The reply must hold a "data" array of items keyed by "k". Items with
     * unknown keys, and null items, are skipped.
     */
    private void initSwitch(final Activity activity) {
        HttpRequest.getInstance().initSDKSwitch(new NetResponseCallback() {
            @Override
            public void onFailed(int errorCode, String message) {
                LogUtil.e("initSwitch failed code " + errorCode + " msg " + message);
            }

            @Override
            public void onSuccess(String error) {
                LogUtil.d("initSwitch success" + error);
                try {
                    JSONObject object = new JSONObject(error);
                    JSONArray array = object.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                String key = item.optString("k");
                                // 65535 is the largest char value and matches none of the branches
                                // below, so it stands for "no known key".
                                char c = 65535;
                                // The hash comparison only narrows the candidates and equals makes
                                // the final match. A different key with a colliding hash therefore
                                // leaves c unchanged.
                                int hashCode = key.hashCode();
                                if (hashCode != -1319678004) {
                                    if (hashCode != -1093563201) {
                                        if (hashCode == 1383282392 && key.equals("scan_code_pay")) {
                                            c = 0;
                                        }
                                    } else if (key.equals("customer_contact")) {
                                        c = 1;
                                    }
                                } else if (key.equals("gromore_video_config")) {
                                    c = 2;
                                }
                                if (c == 0) {
                                    YWGameTools.getInstance().setScanCodePayStatus(item.optInt("status"));
                                } else if (c == 1) {
                                    InitControl.this.parseCustomerData(activity, item);
                                } else if (c == 2) {
                                    // A status of 1 turns the flag on. Any other value, or a
                                    // missing status read as 0 by optInt, turns it off.
                                    YWGameTools instance = YWGameTools.getInstance();
                                    boolean z = false;
                                    if (item.optInt("status") == 1) {
                                        z = true;
                                    }
                                    instance.setOpenCsjSdk(z);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.e("initSwitch failed " + e.getMessage());
                }
            }
        });
    }

    /**
     * Acts only for official builds, and only when the item's status is exactly 1. "value" is a
     * JSON array string of per-channel entries. The first entry whose "channel" equals this app's
     * channel id sets the contact and hide status, then the search stops, so later duplicates are
     * ignored. A missing entry status becomes -1. Any parse error is logged and leaves the
     * settings untouched; this includes a missing item status, because getInt throws.
     */
    private void parseCustomerData(Activity activity, JSONObject item) {
        if (ChannelSDKUtils.isOfficial(activity)) {
            try {
                if (item.getInt("status") == 1) {
                    String value = item.optString("value");
                    JSONArray array = new JSONArray(value);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        int channel = obj.getInt("channel");
                        if (channel == ChannelSDKUtils.getChannelId(activity)) {
                            YWGameTools.getInstance().setCustomerNumber(obj.optString("contact"));
                            YWGameTools.getInstance().setCustomerHideStatus(obj.optInt("status", -1));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("initSwitch failed " + e.getMessage());
            }
        }
    }

    /**
     * Reads the "iaa_config" array and keys each entry by its "position_id", so a later entry with
     * the same id replaces an earlier one. Only the first entry supplies the IAA channel, plus the
     * server_callback flag read from its "extra" JSON string. Any exception, such as a missing
     * array or position_id, skips setRewardMap entirely.
     */
    private void saveRewardConfig(String message) {
        try {
            JSONObject object = new JSONObject(message);
            JSONArray array = object.getJSONArray("iaa_config");
            HashMap<String, JSONObject> map = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (i == 0) {
                    YWGameTools.getInstance().setIAAChannel(item.optInt("iaa_channel"));
                    String extra = item.optString("extra");
                    JSONObject obj = new JSONObject(extra);
                    YWGameTools.getInstance().setServerCallback(obj.optInt("server_callback"));
                }
                map.put(item.getString("position_id"), item);
            }
            YWGameTools.getInstance().setRewardMap(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point. The server-time request gates everything else: if it fails, the caller
     * gets that error code and nothing more runs.
     */
    public void init(final Activity activity, final IYWChannel channel, final ControlResult controlResult) {
        // Push runs in debug mode whenever the build is not a release, and the same flag fills
        // both setMode arguments.
        boolean mode = !YWGameTools.getInstance().isRelease();
        DpPushUtil.getInstance().setMode(mode, mode);
        // These push callbacks only log. Notification clicks and pass-through messages trigger no
        // other action here.
        DpPushUtil.getInstance().setPushCallback(new DpPushCallback() {
            @Override
            public void onNotificationClicked(Context context, String msg, String param) {
                LogUtil.d(msg + param);
            }

            @Override
            public void onNotificationShowed(Context context, String msg, String param) {
                LogUtil.d(msg + param);
            }

            @Override
            public void onPassThrough(Context context, String msg, String param) {
                LogUtil.d(msg + param);
            }
        });
        HttpRequest.getInstance().getServerTime(new NetResponseCallback() {
            @Override
            public void onSuccess(String error) {
                InitControl.this.initSwitch(activity);
                InitControl.this.initConfig(activity, channel, controlResult);
            }

            @Override
            public void onFailed(int errorCode, String error) {
                controlResult.onError(errorCode, error);
            }
        });
    }
}
