/*
 * Wraps one rewarded-video slot of the TTAdSdk. createRewardedAd builds the loader and caches the
 * package, placement, code id, uid and device id. loadAd then rebuilds the AdSlot through
 * initAdSlot, requests an ad, keeps it in mTTRewardVideoAd and reports the result to the load
 * listener. showRewardAd attaches interaction callbacks, plays the kept ad and forwards each event
 * to the display listener; closing the ad or a playback error starts a fresh load. Because these
 * steps share the fields, createRewardedAd and setLoadRewardAdListener must run before loadAd, and
 * only one ad is held at a time.
 */
package com.dalritor.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRewardModel;
import com.dalritor.sdk.model.SGRewardAdInfo;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CsjRewardAd {
    private TTAdNative adNativeLoader;
    private TTRewardVideoAd mTTRewardVideoAd;
    private AdSlot adslot;
    private String adCodeId;
    private String userId;
    private String extra;
    private String deviceId;
    private String packName;
    private String placement;
    /**
     * Seconds counter for the current show: onAdShow resets it to 0, timerTask adds one each
     * second, and onRewardArrived caps it at 3600 before reporting it.
     */
    private Integer duration = 1;
    /**
     * The timer and its task exist only from onAdShow until onAdClose cancels both.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Report record replaced on every initAdSlot, so each load gets a new click id; onAdShow fills
     * in the display time and onRewardArrived the duration before it is sent.
     */
    private SGRewardAdInfo rewardAdInfo;
    private IDalriTorRewardAdListener.LoadListener loadRewardAdListener;
    private IDalriTorRewardAdListener.DisplayListener displayRewardAdListener;
    /**
     * Count of consecutive failed loads that sets the retry delay in loadAd; a successful load
     * resets it to 0.
     */
    private int retryAttempt =0;

/**
 * 创建广告
 * @param activity 上下文
 * @param placement 位置
 * @param adCodeId 广告码位
 * @param extraInfo 额外信息
 */
public void createRewardedAd(Activity activity,String placement,String adCodeId,String extraInfo){
    // Must run before loadAd: while adNativeLoader is null, loadAd only logs and requests nothing.
    adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
    this.packName =  DalriTorUtils.getGamePkgName(activity);
    this.placement =  placement;
    this.adCodeId =  adCodeId;
    userId = DalriTorConfig.dalriTorUser.getUid();
    this.deviceId =  DalriTorDeviceUtils.getOpenUDID(activity);
}

    /**
     * 设置广告参数信息,设置媒体参数platform,game,device_id,device_type,pack_name,game_extra,ad_click_time,click_id
     */
    public void initAdSlot(){
        // A new SGRewardAdInfo is made per load, and its click id goes into the JSON below, so the
        // request and the later report share it.
        rewardAdInfo = new SGRewardAdInfo(DalriTorConfig.dalriTorGameSetting.getPlatform());
        JSONObject extJson =new JSONObject();
        // The same JSON string is passed as the pangle and gromoreExtra mediation extras, as ext
        // and as the media extra. If a put throws, the exception is only printed and the JSON
        // built so far is still used.
        try {
            extJson.put("platform",DalriTorConfig.dalriTorGameSetting.getPlatform());
            extJson.put("game",DalriTorConfig.dalriTorGameSetting.getGame());
            extJson.put("device_id",deviceId);
            extJson.put("device_type","Android");
            extJson.put("pack_name",packName);
            // extra holds the value passed to the latest showRewardAd. It is null on the first
            // load; after that, each load carries the extra of the previous show.
            extJson.put("game_extra",extra);
            // Seconds since the epoch, the same unit as the display time set in onAdShow.
            extJson.put("ad_click_time",System.currentTimeMillis() / 1000);
            extJson.put("click_id",rewardAdInfo.getClickId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The uid is read again here, so each load uses the uid current at that moment rather than
        // the one seen in createRewardedAd.
        userId = DalriTorConfig.dalriTorUser.getUid();
        adslot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setUserID(userId)
                    .setOrientation(1)
                    .setMediationAdSlot(new MediationAdSlot.Builder()
                    .setScenarioId(placement)
                    .setExtraObject("pangle",extJson.toString())
                    .setExtraObject("gromoreExtra", extJson.toString())
                    .build())
                    .setExt(extJson.toString())
                    .setMediaExtra(extJson.toString())
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
           Log.i("TAG", "initAdSlot: adExtJson = "+ extJson.toString());
    }

    /**
     * 检查广告是否加载好
     * @return boolean
     */
    public boolean isAdReady() {
        // False until a load has delivered an ad; after that, the ad's mediation manager decides.
        if(null == mTTRewardVideoAd)	return false;
		return mTTRewardVideoAd.getMediationManager().isReady();
    }

    /**
     * 加载广告
     * @param isErrorRetry  是否开启广告加载失败后重试
     */
    public  void loadAd(boolean isErrorRetry){
        if(adNativeLoader !=null){
            // Rebuilding the slot on every load refreshes the click id, the timestamp and the uid
            // in the request.
            initAdSlot();
            adNativeLoader.loadRewardVideoAd(adslot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    DalriTorLog.i("setRewardAdListener: 广告加载失败："+ s);

                    // The load listener is called without a null check, so setLoadRewardAdListener
                    // has to come first.
                    loadRewardAdListener.onAdLoadFailed(s);
                    if (isErrorRetry){
                        retryAttempt++;
                        // The backoff doubles per failure and stops growing at 2^6: attempt 1
                        // waits 2 s, attempt 3 waits 8 s, and attempt 6 and later wait 64 s. The
                        // retry passes true, so retries continue until a load succeeds.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
                        // new Handler() binds to the looper of the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAd(true);
                            }
                        }, delayMillis);
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    DalriTorLog.i("onRewardVideoCached");
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    mTTRewardVideoAd = ad;
                    DalriTorLog.i("广告加载完成");
                    // A success restarts the backoff, so the next run of failures begins again at
                    // 2 seconds.
                    retryAttempt = 0;
                   loadRewardAdListener.onAdLoaded();
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    DalriTorLog.i("onRewardVideoCached");
                    // The cached callback also replaces the held ad, so isAdReady and showRewardAd
                    // use whichever ad arrived last.
                    mTTRewardVideoAd = ad;
                }
            });
        }else {
            DalriTorLog.i( "adNativeLoader is null,广告SDK未成功初始化");
        }


    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Releases the held ad through its mediation manager; the reference itself is kept.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * 上报广告信息
     * @param sgRewardAdInfo 广告信息参数
     */
    public void reportAdInfo(SGRewardAdInfo sgRewardAdInfo) {
        DalriTorCore.getInstance().reportAdInfo(sgRewardAdInfo);
    }


    /**
     * 广告获取状态回调
     * @param loadListener
     */
    public void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener loadListener) {
        this.loadRewardAdListener = loadListener;
       DalriTorLog.i("setLoadRewardAdListener 设置回调成功");
    }

    /**
     * 广告展示状态回调
     * @param activity 上下文
     * @param extra 额外信息
     * @param listener 广告展示状态
     */
    public void showRewardAd(Activity activity,String extra, IDalriTorRewardAdListener.DisplayListener listener) {
        // Kept in a field because the interaction callbacks below read it when events arrive.
        this.displayRewardAdListener = listener;
        if(isAdReady()){
            // Each show installs a new interaction listener in place of any earlier one.
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                /**
                 * 广告激励验证，仅记录日志
                 * @param isRewardValid 是否获得了广告奖励
                 * @param rewardType 奖励类型
                 * @param rewardName 奖励名称
                 * @param rewardAmount 奖励数量
                 * @param errCode 错误码
                 */
                @Override
                public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int rewardAmount, String errCode) {
                    DalriTorLog.i("CsjRewardAd : onRewardVerify");
                }

                /**
                 * 广告播放完成
                 */
                @Override
                public void onVideoComplete() {
                    DalriTorLog.i("showRewardAd : onVideoComplete");
                }

                /**
                 * 广告播放异常,重新加载
                 */
                @Override
                public void onVideoError() {
                    displayRewardAdListener.onDisplayFailed("onVideoError");
                    // Reloads without retry-on-error, so if this reload fails it is not retried.
                    loadAd(false);
                    DalriTorLog.i("showRewardAd : onVideoError");
                }

                /**
                 * 广告触发跳过
                 */
                @Override
                public void onSkippedVideo() {
                    displayRewardAdListener.onSkippedVideo();
                    DalriTorLog.i("showRewardAd : onSkippedVideo");
                }

                /**
                 * 广告展示，开始计算展示时长
                 */
                @Override
                public void onAdShow() {
                    displayRewardAdListener.onAdDisplayed();
                    // The first timer run fires after one second, so after 30 full seconds on
                    // screen duration is about 30.
                    duration = 0;
                    timer = new Timer();
                    timerTask = new TimerTask(){
                        @Override
                        public void run() {
                            // 每秒累加展示时长
                            duration++;
                        }
                    };
                    timer.schedule(timerTask, 1000, 1000);
                    // Display time in epoch seconds, the same unit as ad_click_time.
                    rewardAdInfo.setDisplayTime(System.currentTimeMillis() / 1000);
                    DalriTorLog.i("showRewardAd : onAdShow");
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onAdVideoBarClick() {
                    displayRewardAdListener.onAdClicked();
                    DalriTorLog.i("showRewardAd : onAdVideoBarClick");
                }

                /**
                 * 广告关闭回调
                 */
                @Override
                public void onAdClose() {
                    DalriTorLog.i("showRewardAd : onAdClose");
                    displayRewardAdListener.onAdClose();
                    // Cancelling both stops the counter, so duration no longer changes after the
                    // ad closes.
                    if (timerTask != null){
                        timerTask.cancel();
                    }
                    if (timer != null){
                        timer.cancel();
                    }
                    // Starts the next load at once so an ad can be ready for the following show.
                    loadAd(false);
                }

                /**
                 * 奖励发放回调，上报广告信息并通知奖励结果
                 * @param isRewardValid 是否有效发放奖励
                 * @param i 奖励类型
                 * @param bundle 奖励信息
                 */
                @Override
                public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
                    DalriTorLog.i("showRewardAd : onRewardArrived");
                    DalriTorLog.d("isRewardValid = " + isRewardValid);
                    DalriTorLog.d("displayTime = " + String.valueOf(duration));
                    // Caps the reported duration at one hour; a counter of 4000 is sent as 3600.
                    if(duration > 3600){
                        duration = 3600;
                    }
                    rewardAdInfo.setDisplayDuration(duration);
                    DalriTorRewardModel rewardModel = new DalriTorRewardModel(bundle);
                    // Reports the record made by the latest initAdSlot, with the display time and
                    // duration filled in, before the display listener hears of the reward.
                    reportAdInfo(rewardAdInfo);
                    displayRewardAdListener.onUserRewarded(isRewardValid,i);
                    String msg = "Callback --> rewardVideoAd has onRewardArrived "
                            + "\n奖励是否有效：" +  isRewardValid
                            + "\n奖励类型：" +  i
                            + "\n奖励名称：" + rewardModel.getRewardName()
                            + "\n奖励数量：" + rewardModel.getRewardAmount()
                            + "\n建议奖励百分比：" + rewardModel.getRewardPropose();
                    DalriTorLog.d(msg);
                }
            });
            // A null extra becomes an empty string. It is stored for the next initAdSlot, not for
            // the ad about to play.
            if (extra == null){
                extra = "";
            }
            this.extra = extra;
            mTTRewardVideoAd.showRewardVideoAd(activity);
        }else {
            // With no ready ad held, a load starts without retry and the caller gets onNoReady at once.
            loadAd(false);
            displayRewardAdListener.onNoReady();
        }
    }
}
