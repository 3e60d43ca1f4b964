/*
 * Acts as the game's single IYWSDKProvider entry point: init validates configuration and starts
 * shared services, and almost every other call is forwarded to YWChannelProvider. A YWUnionHandler
 * must be set through setUnionHandler before init, which otherwise throws. Lifecycle callbacks are
 * relayed to the channel and, for pause, resume and destroy, also to the ad or reward-ad controls.
 * Several interface methods have empty bodies or return false, so they have no effect through this
 * provider.
 */
package com.ixlefen.game.unionsdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.oaid.AppIdsUpdater;
import com.ixlefen.game.base.api.oaid.YwCommonOAidUtil;
import com.ixlefen.game.base.api.rewardad.YWRewardAdControl;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.base.api.utils.YWHookUtil;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.EmulatorUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.YWUnionHandler;
import com.ixlefen.game.unionsdk.api.IYWSDKProvider;
import com.ixlefen.game.unionsdk.channel.YWChannelProvider;
import com.ixlefen.game.unionsdk.net.HttpConfig;
import com.ixlefen.game.unionsdk.net.HttpRequest;
import com.ixlefen.game.unionsdk.utils.ChangeRUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWUnionSDK implements IYWSDKProvider {
    private static final String TAG = YWUnionSDK.class.getSimpleName();
    /**
     * Read from game_config.ini during init and exposed through isRelease(); it stays false until
     * init has run.
     */
    private boolean isRelease;
    /**
     * Last OAID delivered to the updater registered in init; it stays null until that callback
     * fires, and the updater is registered only for channels that pass the check in init.
     */
    private String ywOaid;
    /**
     * Must be non-null before init; getBaseInfo quietly does nothing while it is null.
     */
    private YWUnionHandler unionHandler;


    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and JVM
     * class initialization makes that creation happen once, even across threads.
     */
    private static class Holder {
        private static YWUnionSDK YWUnionSDK = new YWUnionSDK();
    }

    private YWUnionSDK() {
    }

    public static YWUnionSDK getInstance() {
        return Holder.YWUnionSDK;
    }

    /**
     * The order of steps matters: config is loaded before the gameId fallback and release flags
     * are read, HttpConfig is initialised before any request such as the OAID device report, and
     * the channel provider is initialised last with the same jsonObject. Three configuration
     * problems throw: no handler, a gameId that is not positive, and an empty galileoTarget.
     */
    @Override
    public void init(Activity activity, JSONObject jsonObject) {
        if (unionHandler == null) {
            throw new RuntimeException("IYWEventHandler 不可以为空，请先调用setEventHandler()后，再调用init()!!!");
        }
        YWHookUtil.initProvider(activity);
        ConfigManager.getInstance().initGameConfig(activity);//init game_config.ini
        ChangeRUtils.getInstance().changeRFile(activity);//匹配R文件
        // optInt gives 0 when gameId is missing or not numeric, which triggers the fallback to the
        // configured YW_GAME_ID. For example, no gameId with config "12" gives 12; config "abc"
        // fails to parse, the value stays 0, and the next check throws.
        int gameId = jsonObject.optInt("gameId");
        if (gameId <= 0) {
            try {
                gameId = Integer.parseInt(ConfigManager.getInstance().getYWGameId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (gameId <= 0) {//再校验gameId
            throw new RuntimeException("init  game_config.ini 文件中gameId配置异常，请检查YW_GAME_ID!!!");
        }
        isRelease = ConfigManager.getInstance().getYWRelease();
        String galileoTarget = ConfigManager.getInstance().getGalileoTarget();
        boolean galileoRelease = ConfigManager.getInstance().getGalileoRelease();
        // The tracer mode is Production when galileoRelease is true and Development otherwise; a
        // null or empty target throws instead of leaving the tracer uninitialised.
        if (!TextUtils.isEmpty(galileoTarget)) {//galileo sdk初始化
            YWGalileoTracer.init(galileoTarget, galileoRelease ? "Production" : "Development");
        } else {
            throw new NullPointerException("init  game_config.ini 文件中galileoTarget配置异常，请检查TARGET_NAME!!!");
        }
        //初始化网络请求配置
        HttpConfig.getInstance().init();
        // The channel id from the activity goes to both GameData and YWGameTools, and getBaseInfo
        // later reads it back from GameData together with the sub-channel id set just below.
        GameData.get().setGameId(gameId, ChannelSDKUtils.getChannelId(activity));
        YWGameTools.getInstance().init(activity, gameId, isRelease, ConfigManager.getInstance().getYWSdkVersion(), ChannelSDKUtils.getChannelId(activity));
        int subChannelId=AdChannelUtil.getSubChannelId(activity);
        GameData.get().setSubChannelId(subChannelId);
        YWRewardAdControl.initInstance(activity);
        YWRewardAdControl.getInstance().initRewardAdChannel(activity, AdChannelUtil.getRewardParams(activity));
        //初始化oaid
        if (ChannelSDKUtils.isOfficial(activity)||ChannelSDKUtils.isHuaWei(activity)) {
            // The same updater is registered for both OAID sources. Each delivery overwrites
            // ywOaid, stores it in YwCommonOAidUtil and reports the device with a null callback,
            // so the result of that report is ignored.
            AppIdsUpdater appIdsUpdater = oaid -> {
                ywOaid = oaid;
                YwCommonOAidUtil.getInstance().setOaid(ywOaid);
                HttpRequest.getInstance().unionDeviceReport(ywOaid, null);
            };
            YwCommonOAidUtil.getInstance().setUpdater(activity, appIdsUpdater);
            YwCommonOAidUtil.getInstance().setHWUpdater(activity,appIdsUpdater);
        }

        // 日志
        LogUtil.d(TAG, "Init YWCommon SDK.");
        LogUtil.d(TAG, " getDeviceId "+DeviceUtil.getDeviceId(activity)+" \n" +
                " Brand "+DeviceUtil.getBrand()+" \n" +
                " Model "+DeviceUtil.getModel()+" \n" +
                " getProduct "+DeviceUtil.getProduct()+" \n" +
                " 是否模拟器 "+EmulatorUtil.isEmulator(activity)+" \n" +
                " getIMEI "+DeviceUtil.getIMEI(activity)+" \n" +
                " getAndroidId "+DeviceUtil.getAndroidId(activity)+" \n" +
                " getMacAddress "+DeviceUtil.getMacAddress()+" \n" +
                " getManufacture "+DeviceUtil.getManufacture()+" \n");
        // Runs after all shared services, so GameData, the tracer and the HTTP config are already
        // set when channel init runs.
        YWChannelProvider.getInstance().init(activity, jsonObject);
    }

    /**
     * Answers through unionHandler.onBaseInfoComplete with a JSON string of deviceId, channelId
     * and subChannelId, and extInfo is not used. With no handler set, nothing is sent; a failing
     * put drops only that field.
     */
    @Override
    public void getBaseInfo(Activity activity, JSONObject extInfo) {
        if (unionHandler!=null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("deviceId", DeviceUtil.getDeviceId(activity));
                jsonObject.put("channelId", GameData.get().getChannelId());
                jsonObject.put("subChannelId", GameData.get().getSubChannelId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            unionHandler.onBaseInfoComplete(jsonObject.toString());
        }
    }

    @Override
    public void deleteAccount(Activity activity) {
        YWChannelProvider.getInstance().deleteAccount(activity);
    }

    /**
     * Passes null to the channel, so extInfo does not reach it.
     */
    @Override
    public void login(Activity activity, JSONObject extInfo) {
        YWChannelProvider.getInstance().login(activity, null);
    }

    @Override
    public void initShare(Activity context) {
    }

    @Override
    public void share(Activity activity, YWShareData ywShareData, OnShareCallback shareCallback) {
    }

    /**
     * Logs the full extInfo at debug level before forwarding it unchanged.
     */
    @Override
    public void pay(Activity activity, JSONObject extInfo) {
        LogUtil.d("YWUnionSDK  pay " + extInfo);
        YWChannelProvider.getInstance().pay(activity, extInfo);
    }

    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> hashMap) {
        YWChannelProvider.getInstance().setExtraData(activity, hashMap);
    }

    /**
     * Always false here.
     */
    @Override
    public boolean isOpenFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public void logout(Activity activity, JSONObject extInfo) {
        YWChannelProvider.getInstance().logout(activity, extInfo);
    }

    @Override
    public void exit(Activity activity, JSONObject extInfo) {
        YWChannelProvider.getInstance().exit(activity, extInfo);
    }

    @Override
    public void getNotice(JSONObject extInfo) {
        YWChannelProvider.getInstance().getNotice(extInfo);
    }

    @Override
    public void openGameCenterApp(Activity activity, JSONObject extInfo) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YWChannelProvider.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        YWChannelProvider.getInstance().onCreate(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        YWChannelProvider.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWChannelProvider.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart(Activity activity) {
        YWChannelProvider.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YWChannelProvider.getInstance().onRestart(activity);
    }

    /**
     * The channel is paused first, then each ad control in a fixed order; onResume below follows
     * the same order.
     */
    @Override
    public void onPause(Activity activity) {
        YWChannelProvider.getInstance().onPause(activity);
        YWAdControl.getInstance().onPause(activity);
        YWRYAdControl.get().onPause(activity);
        YWSolarAdControl.get().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YWChannelProvider.getInstance().onResume(activity);
        YWAdControl.getInstance().onResume(activity);
        YWRYAdControl.get().onResume(activity);
        YWSolarAdControl.get().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YWChannelProvider.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YWChannelProvider.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Also destroys the reward-ad control that init set up, after the channel's onDestroy.
     */
    @Override
    public void onDestroy(Activity activity) {
        YWChannelProvider.getInstance().onDestroy(activity);
        YWRewardAdControl.getInstance().destroy();
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        YWChannelProvider.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        YWChannelProvider.getInstance().onSaveInstanceState(activity, outState);
    }

    /**
     * Runs the interface's default handling before forwarding, as onWindowFocusChanged does.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        IYWSDKProvider.super.onRestoreInstanceState(savedInstanceState);
        YWChannelProvider.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IYWSDKProvider.super.onWindowFocusChanged(hasFocus);
        YWChannelProvider.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns whether the channel consumed the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return YWChannelProvider.getInstance().onKeyDown(keyCode, event);
    }

    @Override
    public void getRealNameInfo(Activity activity, OnRealNameCallback callback) {
    }

    /**
     * Returns false for any context.
     */
    @Override
    public boolean isInitBugly(Context context) {
        return false;
    }

    @Override
    public void checkSubProductStatus(Activity activity, String skuId, OnProductStatusCallback productStatusCallback) {
        YWChannelProvider.getInstance().checkSubProductStatus(activity, skuId,productStatusCallback);
    }

    @Override
    public void showMenubar(Activity activity) {
    }

    @Override
    public void hideMenubar(Activity activity) {
    }

    /**
     * Not part of the overridden interface; this and otherFunction forward their arguments
     * unchanged to YWChannelProvider.
     */
    public void taptapUpdateGame(Activity activity, OnTapTapUpdateCallback taptapUpdataCallback) {
        YWChannelProvider.getInstance().updateGame(activity, taptapUpdataCallback);
    }

    public void otherFunction(String method, JSONObject jsonObject, OnOtherFuncCallback callback) {
        YWChannelProvider.getInstance().otherFunction(method, jsonObject, callback);
    }

    @Override
    public void getYinYongBaoBalance(Activity activity, JSONObject jsonObject, OnGetBalanceCallback callback) {
    }
    @Override
    public void getGameVIPState(Activity activity, OnGameVIPCallback callback) {
    }

    /**
     * Must be called before init; a later replacement changes where getBaseInfo results go.
     */
    public void setUnionHandler(YWUnionHandler unionHandler) {
        this.unionHandler = unionHandler;
    }

    public YWUnionHandler getUnionHandler() {
        return unionHandler;
    }

    /**
     * hasLogout asks the channel, while hasDelete below always answers false.
     */
    @Override
    public boolean hasLogout(Activity activity) {
        return YWChannelProvider.getInstance().hasLogout(activity);
    }

    @Override
    public boolean hasDelete(Activity activity) {
        return false;
    }

    /**
     * Meaningful only after init; before that it returns false.
     */
    public boolean isRelease() {
        return isRelease;
    }
}
