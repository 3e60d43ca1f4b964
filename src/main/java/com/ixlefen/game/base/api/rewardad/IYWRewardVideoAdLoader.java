/*
 * A reward-video plug-in, loaded by class name. YWRewardAdControl loads it; the GroMore stand-in
 * implements it.
 */
package com.ixlefen.game.base.api.rewardad;

import android.app.Activity;

import org.json.JSONObject;

public interface IYWRewardVideoAdLoader {
    void init(Activity activity, JSONObject params);

    void play(Activity activity, JSONObject params, IRewardVideoPlayCallback callback);

    void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback callback);

    void destroy();
}
