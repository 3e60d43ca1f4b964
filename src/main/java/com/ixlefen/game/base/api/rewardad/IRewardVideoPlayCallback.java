package com.ixlefen.game.base.api.rewardad;

public interface IRewardVideoPlayCallback {
    void onSuccess(float adState, String taskId);

    void onEvent(String taskId, int adState);

    void onError(int code, String message);
}
