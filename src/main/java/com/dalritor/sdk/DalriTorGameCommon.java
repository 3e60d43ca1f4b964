/*
 * Carries the game-side lifecycle hooks and reward-ad handling. initConfig validates the game
 * setting and publishes it to DalriTorConfig, initRewardAd starts the ad SDK and creates the
 * CsjRewardAd, and the create, load, ready, listener and show methods forward to that object.
 * Until initRewardAd runs, rewardAd is null; most of those methods then only log an error, while
 * setRewardAdListener also reports the failure to its listener. Most lifecycle hooks are empty;
 * onDestroy hides the float when DalriTorConfig.isShowFloat is set.
 */
package com.dalritor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.dalritor.sdk.ad.CsjRewardAd;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorGameLifecycle;
import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorUtils;

class DalriTorGameCommon implements IDalriTorGameLifecycle {

    /**
     * Assigned before initConfig validates anything, so it is kept even when initConfig throws.
     */
    protected IDalriTorCallBack callBack;
    /**
     * 穿山甲广告
     */
    private CsjRewardAd rewardAd;


    /**
     * Every override returns the superclass default, so the base TTCustomController privacy
     * answers pass through unchanged; each call builds a new controller.
     */
    private static TTCustomController getTTCustomController(){
        return new TTCustomController() {
            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }
            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }
            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }
            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }
            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }
            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }
            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                // A new MediationPrivacyConfig is built on every call, and it also defers both
                // answers to its base class.
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isLimitPersonalAds(){
                        return super.isLimitPersonalAds();
                    }
                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }
                };
            }
        };
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // 关闭悬浮窗
        if (DalriTorConfig.isShowFloat) {
            DalriTorGameSDK.getInstance().hideFloat(activity);
        }
    }

    /**
     * A null setting fails with a NullPointerException at getAppid. A null or empty appid, game or
     * secretId throws before anything is stored, so DalriTorConfig keeps its previous setting.
     */
    void initConfig(DalriTorGameSetting setting, IDalriTorCallBack callBack) throws Exception {
        this.callBack = callBack;
        if (DalriTorUtils.isNullOrEmpty(setting.getAppid())
                || DalriTorUtils.isNullOrEmpty(setting.getGame())
                || DalriTorUtils.isNullOrEmpty(setting.getSecretId())) {
            throw new Exception("参数异常");
        }
        // Stored in a static field, so the setting is shared by all readers of DalriTorConfig and
        // replaced by each later successful call.
        DalriTorConfig.dalriTorGameSetting = setting;

    }

    public void initRewardAd(Context context, final IDalriTorInitAdCallBack commonResult, String appId) {
        // init must come before start. Mediation, multi-process support and the pass-through
        // controller are fixed here, and startup reports its outcome through the callback rather
        // than a return value.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .supportMultiProcess(true)
                .customController(getTTCustomController())
                .build()
        );
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int i, String s) {
                // Only the message reaches the caller; the int code is dropped.
                commonResult.onFailed(s);
            }

            @Override
            public void success() {
                commonResult.onSuccess();
            }
        });
        // Created right after start is requested, not in success, so rewardAd is non-null even
        // when ad startup later fails.
        rewardAd = new CsjRewardAd();
    }

    /*广告激励视频广告代码位ID*/
    public void createRewardAd(String codeId, String desc, String userId) {
        // Uses the static DalriTorConfig.s_Activity, not a passed Activity, so that field must be
        // set before this call.
        if (rewardAd != null) {
            // 创建激励广告
            rewardAd.createRewardedAd(DalriTorConfig.s_Activity, codeId, desc, userId);
        } else {
            DalriTorLog.e("未成功初始化广告");
        }
    }

    public void loadRewardAd() {
        if (rewardAd != null) {
            /*加载广告*/
            rewardAd.loadAd(true);
        }else {
            DalriTorLog.e("未成功初始化广告");
        }
    }

    /**
     * Returns false before initRewardAd; afterwards the ad object decides.
     */
    public boolean isAdReady() {
        if (rewardAd == null) {
            return false;
        } else {
            return rewardAd.isAdReady();
        }
    }

    /**
     * Unlike the other ad methods, this also reports failure to the listener; when rewardAd is
     * null, a null listener therefore throws a NullPointerException.
     */
    public void setRewardAdListener(IDalriTorRewardAdListener.LoadListener listener) {
        if (rewardAd != null) {
            rewardAd.setLoadRewardAdListener(listener);
        } else {
            listener.onAdLoadFailed("未成功初始化广告");
            DalriTorLog.e("未成功初始化广告");
        }
    }

    /**
     * Without rewardAd the DisplayListener receives no callback at all, and only a log line is
     * written.
     */
    public void showRewardAd(Activity activity, String scene, IDalriTorRewardAdListener.DisplayListener listener) {
        if (rewardAd != null) {
            rewardAd.showRewardAd(activity, scene, listener);
        } else {
            DalriTorLog.e("未成功初始化广告");
        }
    }

    /**
     * Left empty, so activity results are ignored here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
    }

}
