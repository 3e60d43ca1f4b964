/*
 * Stand-in for the union SDK's GroMore reward-video plug-in (asset adInfo RewardAdType "gromore"):
 * each play shows a video that plays to its end at once (displayed, rewarded, closed).
 */
package com.ixlefen.game.rewardad.gromore;

import android.app.Activity;

import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.base.api.rewardad.IYWRewardVideoAdLoader;

import java.util.UUID;

import org.json.JSONObject;

public class GroMoreRewardAdLoader implements IYWRewardVideoAdLoader {
    @Override
    public void init(Activity activity, JSONObject params) {
    }

    @Override
    public void play(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        String taskId = UUID.randomUUID().toString();
        callback.onEvent(taskId, 19003);
        callback.onSuccess(1, taskId);
        callback.onEvent(taskId, 19005);
    }

    @Override
    public void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
    }

    @Override
    public void destroy() {
    }
}
