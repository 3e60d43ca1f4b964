/*
 * Static entry point for the game: nearly every call is passed on unchanged to the YWUnionSDK
 * singleton, so any state lives there and not in this class. The exceptions go elsewhere: the
 * channel id comes from ChannelSDKUtils, reward ads go to YWRewardAdControl, the reward switch
 * comes from YWGameTools, and custom events go to three ad controllers. Game reports go to
 * UnionReportUtils or YWReportAction, and web pages open WebViewActivity directly. The lifecycle
 * methods take the same arguments as the matching Activity callbacks and pass them through without
 * change.
 */
package com.ixlefen.game.unionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.base.api.rewardad.YWRewardAdControl;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.activity.WebViewActivity;
import com.ixlefen.game.unionsdk.ui.webview.WebParams;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWCommonSDK {

    /**
     * 初始化
     *
     * @param context
     * @param param
     */
    public static void init(Activity context, JSONObject param) {
        // The whole init JSON is written to the debug log before it is handed on.
        LogUtil.d("init " + param);
        YWUnionSDK.getInstance().init(context, param);
    }

    /**
     * 设置sdk回调
     *
     * @param ywUnionHandler
     */
    public static void setCallBack(YWUnionHandler ywUnionHandler) {
        // The handler is stored on the shared YWUnionSDK instance, not in this class.
        YWUnionSDK.getInstance().setUnionHandler(ywUnionHandler);
    }


    /**
     * 登录
     *
     * @param activity #
     * @param param
     */
    public static void login(Activity activity, JSONObject param) {
        YWUnionSDK.getInstance().login(activity, param);
    }

    public static void logout(Activity activity, JSONObject param) {
        YWUnionSDK.getInstance().logout(activity, param);
    }

    /**
     * 退出
     *
     * @param activity #
     * @param param
     */
    public static void exitGame(Activity activity, JSONObject param) {
        YWUnionSDK.getInstance().exit(activity, param);
    }

    /**
     * 获取渠道Id
     */
    public static int getChannelId(Activity activity) {
        // This is resolved by ChannelSDKUtils, not by the YWUnionSDK instance.
        return ChannelSDKUtils.getChannelId(activity);
    }

    /**
     * 支付
     *
     * @param activity
     * @param param
     */
    public static void pay(Activity activity, JSONObject param) {
        LogUtil.d("pay " + param);
        YWUnionSDK.getInstance().pay(activity, param);
    }

    public static void setExtraData(Activity activity, HashMap<String, Object> map) {
        // The map is logged through HashMap.toString before it is forwarded.
        LogUtil.d("setExtraData " + map);
        YWUnionSDK.getInstance().setExtraData(activity, map);
    }


    /**
     * onCreate（），带 savedInstanceState
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // This overload passes the restored Bundle on; the overload below calls the
        // single-argument onCreate instead.
        YWUnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * onCreate（）
     */
    public static void onCreate(Activity activity) {
        YWUnionSDK.getInstance().onCreate(activity);
    }

    /**
     * 销毁
     */
    public static void onDestroy(Activity activity) {
        YWUnionSDK.getInstance().onDestroy(activity);
    }

    /**
     * 启动（）
     */
    public static void onStart(Activity activity) {
        YWUnionSDK.getInstance().onStart(activity);
    }

    /**
     * 重启（）
     */
    public static void onRestart(Activity activity) {
        YWUnionSDK.getInstance().onRestart(activity);
    }

    /**
     * 从暂停中恢复（）
     */
    public static void onResume(Activity activity) {
        YWUnionSDK.getInstance().onResume(activity);
    }

    /**
     * There is no Activity argument here, and YWUnionSDK's boolean comes back unchanged, so a
     * caller can return it from its own onKeyDown.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        return YWUnionSDK.getInstance().onKeyDown(keyCode, event);
    }

    /**
     * 停止（）
     */
    public static void onStop(Activity activity) {
        YWUnionSDK.getInstance().onStop(activity);
    }

    /**
     * 暂停（）
     */
    public static void onPause(Activity activity) {
        YWUnionSDK.getInstance().onPause(activity);
    }

    /**
     * 恢复状态（）。
     */
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        // Unlike onSaveInstanceState, this passes no Activity on, only the Bundle.
        YWUnionSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 保存当前状态（）
     */
    public static void onSaveInstanceState(Activity activity, Bundle outInstanceState) {
        YWUnionSDK.getInstance().onSaveInstanceState(activity, outInstanceState);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        YWUnionSDK.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        YWUnionSDK.getInstance().onConfigurationChanged(activity, configuration);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWUnionSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void loadWebView(Activity activity, JSONObject json) {
        String url;
        try {
            // getString throws JSONException when the WEB_URL key is absent. The exception is
            // rethrown unchecked, so the caller gets a RuntimeException and no activity is
            // started.
            url = json.getString(WebParams.WEB_URL);
            WebViewActivity.showActivity(activity, url);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void otherFunction(String funcName, JSONObject jsonObject, OnOtherFuncCallback callback) {
        // The function name and JSON are forwarded as given; any result comes back through the
        // callback, since this method returns nothing.
        YWUnionSDK.getInstance().otherFunction(funcName, jsonObject, callback);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        YWUnionSDK.getInstance().onNewIntent(activity, intent);
    }

    /***
     * 获取公告
     */
    public static void getNoticeList(JSONObject json) {
        // The public name getNoticeList maps to YWUnionSDK.getNotice.
        YWUnionSDK.getInstance().getNotice(json);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        // Only the focus flag is passed on; no Activity goes with it.
        YWUnionSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 自定义事件打点，转发给各广告上报
     */
    public static void trackingEvent(String des, String eventId, JSONObject extras) {
        // For example, trackingEvent("start", "e1", {"a":1}) builds
        // {"eventId":"e1","custom":"start","extras":"{\"a\":1}"}.
        JSONObject param = new JSONObject();
        try {
            param.put("eventId", eventId);
            param.put("custom", des);
            if (extras != null) {
                // Extras are stored as their string form, not as a nested object, and the key is
                // left out when extras is null.
                param.put("extras", extras.toString());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // The same param object goes to all three controllers in this order. If one of them
        // throws, the later ones are not called.
        YWAdControl.getInstance().setCustomEvent(param);
        YWRYAdControl.get().setCustomEvent(param);
        YWSolarAdControl.get().setCustomEvent(param);
    }

    public static boolean isOpenRewardAd() {
        // The reward-ad switch is read from YWGameTools, apart from the YWUnionSDK state.
        return YWGameTools.getInstance().isOpenRewardAd();
    }

    public static void deleteAccount(Activity activity) {
        YWUnionSDK.getInstance().deleteAccount(activity);
    }

    public static boolean hasLogout(Activity activity) {
        return YWUnionSDK.getInstance().hasLogout(activity);
    }

    public static void getBaseInfo(Activity activity, JSONObject json) {
        YWUnionSDK.getInstance().getBaseInfo(activity, json);
    }

    public static void taptapUpdateGame(Activity activity, OnTapTapUpdateCallback callback) {
        YWUnionSDK.getInstance().taptapUpdateGame(activity, callback);
    }

    public static void rewardAdPlay(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        // Reward ads skip YWUnionSDK; the play outcome is reported only through the callback.
        YWRewardAdControl.getInstance().play(activity, params, callback);
    }

    public static void reportGameEvent(Activity activity, int type, JSONObject json) {
        LogUtil.d("reportGameEvent type:" + type + " json:" + json);
        // The type and JSON are logged, then passed on unchanged to
        // UnionReportUtils.GameReportEvent.
        UnionReportUtils.getInstance().GameReportEvent(activity, type, json);
    }

    public static void rewardExtraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        // This uses the same YWRewardAdControl instance as rewardAdPlay, with the callback passed
        // through.
        YWRewardAdControl.getInstance().extraFunction(activity, params, callback);
    }

    public static void reportGalileo(JSONObject params, String eventId) {
        // The log category is always "game_log"; only the params and eventId change between calls.
        YWReportAction.getInstance().reportLogGalileo(params, "game_log", eventId);
    }
}
