/*
 * Implements SGRewardAdInf on YWCommonSDK. Readiness is simply whether reward ads are switched on.
 * Playing builds a JSON request and translates the SDK's callbacks into DisplayListener calls.
 * Success becomes a reward, recognised state codes become displayed, skipped, closed, clicked or
 * failed, and errors become a display failure carrying the SDK's message.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.interf.SGRewardAdInf;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.unionsdk.YWCommonSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRewardAd implements SGRewardAdInf {

    private static final ChannelRewardAd INSTANCE = new ChannelRewardAd();

    public static ChannelRewardAd getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isReadyPlay() {
        return YWCommonSDK.isOpenRewardAd();
    }

    @Override
    public void playRewardAd(Activity act ,String sceneId, IDalriTorRewardAdListener.DisplayListener callback) {
        // When reward ads are off no SDK call is made and the listener receives nothing at all.
        if (YWCommonSDK.isOpenRewardAd()) {
            JSONObject json = new JSONObject();
            try {
                // A JSONException here is only logged, and play goes ahead with whatever the
                // object holds.
                json.put("ad_id", "1");//TODO 广告id填写
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YWCommonSDK.rewardAdPlay(act, json, new IRewardVideoPlayCallback() {
                @Override
                public void onSuccess(float adState, String taskId) {
                    // Always reports the reward as granted with 0 as the second argument; adState
                    // and taskId are not passed on.
                    callback.onUserRewarded(true, 0);
                }

                @Override
                public void onEvent(String taskId, int adState) {
                    // 广告状态码：19003 展示，19007 跳过，19005 关闭，19004 点击，-2 广告错误，-1 初始化错误
                    switch (adState) {
                        // State codes not listed in this switch produce no listener call.
                        case 19003:
                            callback.onAdDisplayed();
                            break;
                        case 19007:
                            callback.onSkippedVideo();
                            break;
                        case 19005:
                            callback.onAdClose();
                            break;
                        case 19004:
                            callback.onAdClicked();
                            break;
                        // Both error codes go to onDisplayFailed and are told apart only by the
                        // message string.
                        case -2:
                            callback.onDisplayFailed("STATUS_AD_ERROR");
                            break;
                        case -1:
                            callback.onDisplayFailed("STATUS_AD_INIT_ERR");
                            break;
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // Only the SDK's message is forwarded; errorCode is dropped.
                    callback.onDisplayFailed(msg);
                }
            });
        }
    }
}
