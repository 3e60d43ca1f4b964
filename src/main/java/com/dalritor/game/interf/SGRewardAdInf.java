/*
 * Lets callers check whether a reward ad can play and then play one for a scene, with outcomes
 * reported on the display listener.
 */
package com.dalritor.game.interf;

import android.app.Activity;

import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;

public interface SGRewardAdInf {
    boolean isReadyPlay();

    void playRewardAd(Activity act, String sceneId, IDalriTorRewardAdListener.DisplayListener displayListener);
}
