/*
 * Application base that installs a process-wide crash handler and loads the SDK's core settings
 * from the manifest meta-data into static ZgSdk fields. Once a channel is available from
 * ChannelLoader, it also drives an optional channel-specific Application object, named in
 * meta-data and created once, by calling its attachBaseContext and onCreate through reflection,
 * and then calls the channel's own attachBaseContext and appCreate. Android runs attachBaseContext
 * before onCreate, so the ZgSdk settings are in place before onCreate reaches the channel.
 */
package com.talsaren.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sum.wsdk.WSdkApplication;
import com.talsaren.sdk.utils.LogUtil;

import java.lang.reflect.Method;

import sdkimpl.internal.core.ChannelLoader;
import sdkimpl.internal.core.crash.CrashHandler;

/**
 * 渠道Application 接口
 *
 */
public class ZgApplication extends WSdkApplication {

    /**
     * 当应用程序启动的时候调用
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 单例的崩溃处理器，接管默认的未捕获异常处理
        if (CrashHandler.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a handler.
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        crashHandler.context = this;
        // The previous default handler is read before this one is installed; swapping these two
        // lines would make CrashHandler store itself as the default.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // 读取 meta-data 中的核心配置
        Bundle metaData = ZgSdk.getApplicationMataData(this);
        if (null == metaData) {
            Log.e("【ZGSDK】ZgApplication", "initCoreConfig: metaData 为空，无法初始化核心参数配置");
        } else {
            // Missing integer keys fall back to 0.
            ZgSdk.topGameId = metaData.getInt("topGameId", 0);
            ZgSdk.gameId = metaData.getInt("gameId", 0);
            ZgSdk.channelId = metaData.getInt("channelId", 0);
            String zgChannelName = metaData.getString("zgChannelName");
            // zgChannelName takes precedence; channelName is read only when zgChannelName is
            // absent or empty.
            if (TextUtils.isEmpty(zgChannelName)) {
                zgChannelName = metaData.getString("channelName");
            }
            ZgSdk.channelName = zgChannelName;
            if (!TextUtils.isEmpty(ZgSdk.channelName)) {
                // Hyphens are removed to form the package segment, e.g. channel name "ab-cd"
                // yields com.talsaren.sdk.abcd.Adapter.
                ZgSdk.channelFullName = "com.talsaren.sdk." + ZgSdk.channelName.replace("-", "") + ".Adapter";
            } else {
                ZgSdk.channelFullName = "";
                Log.e("【ZGSDK】ZgApplication", "initCoreConfig: channelName 为空，渠道类全路径初始化失败");
            }
            ZgSdk.channelAdFullName = "com.talsaren.sdk.ad.AdAdapter";
            ZgSdk.sharedPreferences = getSharedPreferences("ZG_LOGINFO", Context.MODE_PRIVATE);
            ZgSdk.mainActivity = metaData.getString("mainActivity", "");
            ZgSdk.oaidVer = metaData.getString("msaOaidVer", "1_0_25");
            ZgSdk.isDebug = metaData.getBoolean("isDebug", false);
            // The privacy prompt stays required unless isShowPrivacy is explicitly false.
            ZgSdk.isPrivacyRequired = metaData.getBoolean("isShowPrivacy", true);;
            // When a key is missing, the value already held in ZgSdk is kept, so these two reads
            // only override it.
            ZgSdk.privacyUseragreement = metaData.getString("userAgreementUrl",ZgSdk.privacyUseragreement);
            ZgSdk.privacyPrivacypolicy = metaData.getString("privacyUrl",ZgSdk.privacyPrivacypolicy);
            ZgSdk.showPrivacyList= metaData.getString("privacyList","存储权限：实现账号、图片的缓存和使用，图片的保存和分享；@@@@设备信息：读取设备唯一标识用于保护账号安全和福利发放；");
            ZgSdk.thirdSdkList= metaData.getString("thirdSdkList","");
            ZgSdk.infoBean.setSdkUrl(this);
            // Ad support is a string flag, "no" when the key is missing.
            ZgSdk.withAD = metaData.getString("zgWithAD", "no");
        }
        //加载渠道接入对象
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.attachBaseContext method】");
        // Without a channel, the channel Application and channel attachBaseContext steps are
        // skipped, but the crash handler and ZgSdk settings above are already in place.
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        String channelApplicationName = ZgSdk.getApplicationMataData(ZgApplication.this).getString("channelApplicationName", "");
        if (!TextUtils.isEmpty(channelApplicationName)) {
            // The channel Application is created at most once and kept in ChannelLoader, so
            // onCreate later reuses this same instance.
            if (ChannelLoader.channelApplication == null) {
                ChannelLoader.channelApplication = ChannelLoader.createChannelApplication(channelApplicationName);
            }
            Log.i("【ZGSDK】ZgChannel", "initMetaDataConfigAttachBaseContext channelApplication: " + ChannelLoader.channelApplication);
            if (null != ChannelLoader.channelApplication) {
                Class<?> clazz = ChannelLoader.channelApplication.getClass();
                try {
                    // getDeclaredMethod finds only a method declared by the object's own class,
                    // not an inherited one; setAccessible lets a protected override be invoked.
                    Method m1 = clazz.getDeclaredMethod("attachBaseContext", Context.class);
                    m1.setAccessible(true);
                    m1.invoke(ChannelLoader.channelApplication, this);
                    Log.i("【ZGSDK】ZgChannel", "initMetaDataConfigAttachBaseContext success");
                } catch (Exception ex) {
                    Log.e("【ZGSDK】ZgChannel", "initMetaDataConfigAttachBaseContext failed, ex:" + ex.toString());
                }
            }
        }
        // This Application is passed as both the base Context and the Application;
        // ChannelAdapter's default two-argument version ignores the second and calls
        // attachBaseContext(Context).
        ChannelLoader.getChannel().attachBaseContext(this, this);
    }

    /**
     * 当应用程序启动的时候调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.appCreate method】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        String channelApplicationName = ZgSdk.getApplicationMataData(ZgApplication.this).getString("channelApplicationName", "");
        if (!TextUtils.isEmpty(channelApplicationName)) {
            // Reuses the instance built in attachBaseContext when one exists; otherwise it is
            // created here.
            if (ChannelLoader.channelApplication == null) {
                ChannelLoader.channelApplication = ChannelLoader.createChannelApplication(channelApplicationName);
            }
            Log.i("【ZGSDK】ZgChannel", "initMetaDataConfigAppCreate channelApplication:" + ChannelLoader.channelApplication);
            if (null != ChannelLoader.channelApplication) {
                Class<?> clazz = ChannelLoader.channelApplication.getClass();
                try {
                    // Invokes the channel Application's own no-argument onCreate, with the same
                    // declared-method limits and logged-only failures as in attachBaseContext.
                    Method m1 = clazz.getDeclaredMethod("onCreate");
                    m1.setAccessible(true);
                    m1.invoke(ChannelLoader.channelApplication);
                    Log.i("【ZGSDK】ZgChannel", "initMetaDataConfigAppCreate success");
                } catch (Exception ex) {
                    Log.e("【ZGSDK】ZgChannel", "initMetaDataConfigAppCreate failed, ex:" + ex.toString());
                }
            }
        }
        // appCreate runs after the channel Application's onCreate attempt, whether or not that
        // attempt succeeded.
        ChannelLoader.getChannel().appCreate(this);
    }
}
