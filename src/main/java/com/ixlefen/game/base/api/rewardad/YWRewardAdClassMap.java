package com.ixlefen.game.base.api.rewardad;

import java.util.HashMap;

/**
 * Asset adInfo RewardAdType to the IYWRewardVideoAdLoader class that serves it. Empty: no reward
 * ad plug-in ships in this build.
 */
public class YWRewardAdClassMap extends HashMap<String, String> {
}
