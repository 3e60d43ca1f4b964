/*
 * Asset adInfo RewardAdType to the IYWRewardVideoAdLoader class that serves it. YWRewardAdControl
 * reads it.
 */
package com.ixlefen.game.base.api.rewardad;

import java.util.HashMap;

public class YWRewardAdClassMap extends HashMap<String, String> {
    public YWRewardAdClassMap() {
        put("gromore", "com.ixlefen.game.rewardad.gromore.GroMoreRewardAdLoader");
    }
}
