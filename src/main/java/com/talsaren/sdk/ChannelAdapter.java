package com.talsaren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talsaren.sdk.entity.PurchaseInfo;
import com.talsaren.sdk.entity.ReportingLogInfo;
import com.talsaren.sdk.entity.RewardVideoOrder;
import com.talsaren.sdk.listener.CallBackListener;
import com.talsaren.sdk.listener.Listener;
import com.talsaren.sdk.listener.LoginListener;
import com.talsaren.sdk.listener.LogoutListener;
import com.talsaren.sdk.listener.RewardVideoListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道SDK适配器基类
 *
 */
public abstract class ChannelAdapter {


    /**
     * 展示激励视频: 先下单, 下单成功后校验订单并发放奖励, 回调在主线程中
     *
     * @param orderBean 视频订单
     * @param listener  视频监听器
     */
    public void showRewardVideo(Activity activity, RewardVideoOrder orderBean, RewardVideoListener listener) {
        if (!ZgSdk.isWithAD()) {
            listener.onAdFailed(-1, "当前游戏不支持广告视频", orderBean);
            return;
        }

        ZgSdk.createRewardVideoOrder(orderBean, new Listener<ZgRewardVideoOrder.OrderHolder>() {
            @Override
            public void onSuccess(ZgRewardVideoOrder.OrderHolder orderHolder) {
                ZgSdk.checkRewardVideoOrder(orderHolder.order);
                listener.onAdReward(orderHolder.order);
            }

            @Override
            public void onFailed(int code, String msg, ZgRewardVideoOrder.OrderHolder orderHolder) {
                listener.onAdFailed(code, msg, orderHolder.order);
            }
        });
    }

    /**
     * 渠道登录，继承并覆盖该方法，可能需要同步到游戏服务器验证
     *
     * @param activity 实例
     * @param listener 登录回调函数
     */
    public abstract void gameLogin(Activity activity, final LoginListener listener);

    /**
     * 渠道购买, 继承并覆盖该方法
     *
     * @param activity 实例
     */
    public abstract void gamePurchase(Activity activity, final PurchaseInfo purchaseInfo);

    /**
     * 渠道购买信息扩展, 继承并覆盖该方法
     *
     * @param purchaseInfo 购买信息
     */
    public JSONObject getPurchaseExtInfo(PurchaseInfo purchaseInfo) {
        return null;
    }

    /**
     * 游戏上报数据，继承并覆盖该方法
     *
     * @param activity 游戏activity
     * @param SdkLog   数据
     */
    public abstract void gameLog(Activity activity, final ReportingLogInfo SdkLog);

    /**
     * 默认转调 activityCreate(Activity)
     *
     * @param activity       游戏activity
     * @param savedInstState 游戏savedInstanceState
     */
    public void activityCreate(Activity activity, Bundle savedInstState) {
        activityCreate(activity);
    }

    /**
     * 游戏退出，继承并覆盖该方法
     *
     * @param activity 游戏activity
     */
    public abstract void gameLogout(Activity activity, final LogoutListener listener);

    /**
     * 登录成功后同步信息到游戏服务器，继承并覆盖该方法渠道需要登录，要把登录成功标志更新到游戏服务器, 不需要可以不写
     *
     * @param activity 游戏activity
     */
    public abstract void onLoginSucc(Activity activity);

    /**
     * 退出登录
     *
     * @param activity 游戏activity
     */
    public abstract void appLogout(Activity activity);

    /**
     * 设置退出登录监听
     *
     * @param activity 游戏activity
     * @param listener 登出回调函数
     */
    public abstract void setAppLogoutListener(final Activity activity, final LogoutListener listener);

    /**
     * 退出账号, 不需要可以不写
     *
     * @param activity 游戏activity
     */
    public void logoff(Activity activity) {

    }

    /**
     * 判断渠道是否支持指定功能 默认不支持
     *
     * @param functionName 功能名
     * @return true:支持，false:不支持
     */
    public boolean isSupport(String functionName) {
        return false;
    }

    /**
     * 是否显示游戏圈入口, 默认不显示
     *
     * @param activity 游戏activity
     */
    public boolean showYxq(Activity activity) {
        return false;
    }

    /**
     * 打开游戏圈, 默认空实现
     *
     * @param activity 游戏activity
     */
    public void openYxq(Activity activity) {
    }

    /**
     * 获取游戏圈图标, 默认为空
     *
     * @param activity 游戏activity
     */
    public String getYxqIcon(Activity activity) {
        return "";
    }

    /**
     * 打开社区界面, 默认空实现
     *
     * @param activity  游戏activity
     */
    public void openCommunity(Activity activity) {

    }

    /**
     * @see ZgActivity#onResume(Activity)
     */
    public abstract void onResume(Activity activity);

    /**
     * @see ZgActivity#onPause(Activity)
     */
    public abstract void onPause(Activity activity);

    /**
     * @see ZgActivity#onStop(Activity)
     */
    public abstract void onStop(Activity activity);

    /**
     * @see ZgActivity#onDestroy(Activity)
     */
    public abstract void onDestroy(Activity activity);

    /**
     * 渠道购买回调
     */
    public abstract void onPurchase(Activity activity, int billId);

    /**
     * 游戏Activity创建时调用
     */
    public abstract void activityCreate(Activity activity);

    /**
     * @see ZgApplication#onCreate()
     */
    public abstract void appCreate(Context context);

    /**
     * @see ZgActivity#onRestoreInstanceState(Bundle)
     */
    public abstract void onRestoreInstanceState(Bundle savedInstState);

    /**
     * @see ZgActivity#onActivityResult(Activity, int, int, Intent)
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * @see ZgActivity#onKeyDown(Activity, int, KeyEvent)
     */
    public abstract boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    /**
     * @see ZgActivity#onNewIntent(Activity, Intent)
     */
    public abstract void onNewIntent(Activity activity, Intent intent);

    /**
     * @see ZgActivity#onConfigurationChanged(Activity, Configuration)
     */
    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * @see ZgActivity#onWindowFocusChanged(Activity, boolean)
     */
    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * @see ZgActivity#onRequestPermissionsResult(Activity, int, String[], int[])
     */
    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * @see ZgActivity#onStart(Activity)
     */
    public abstract void onStart(Activity activity);

    /**
     * @see ZgActivity#onRestart(Activity)
     */
    public abstract void onRestart(Activity activity);

    /**
     * @see ZgActivity#onSaveInstanceState(Activity, Bundle)
     */
    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * 子游戏方自定义扩展方法，默认空实现
     *
     * @param methodName 子游戏方自定义MethodName
     * @param call       子游戏方自定义对象
     * @param listener   渠道SDK方法回调
     */
    public void callExtendMethod(Activity activity, String methodName, final HashMap<String, String> call, final CallBackListener<String> listener) {

    }

    /**
     * 默认转调 attachBaseContext(Context)
     *
     * @see ZgApplication#attachBaseContext(Context)
     */
    public void attachBaseContext(Context base, Application application) {
        attachBaseContext(base);
    }

    /**
     * 附加基础上下文
     */
    public abstract void attachBaseContext(Context base);
}
