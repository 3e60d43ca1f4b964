/*
 * Result of playing a reward video: success with the task id, events, or an error. YWCommonSDK
 * passes one through YWRewardAdControl to the IYWRewardVideoAdLoader.
 */
package com.ixlefen.game.base.api.rewardad;

public interface IRewardVideoPlayCallback {
    void onSuccess(float adState, String taskId);

    void onEvent(String taskId, int adState);

    void onError(int code, String message);
}
