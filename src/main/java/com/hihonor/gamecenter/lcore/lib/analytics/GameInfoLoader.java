/*
 * Sends a caller-supplied post body through GameApi's updateGameRole request and relays the
 * outcome to the APICallback given at construction. On error, the code and message are passed
 * unchanged to onFailure. On success, the response's error message, or "" when it is null, is
 * passed to onSuccess.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;

/**
 * 用户游戏信息上报
 */
public final class GameInfoLoader {

    private final String postBody;
    private final APICallback callback;

    public GameInfoLoader(String userGameInfoPostBody, APICallback callback) {
        this.postBody = userGameInfoPostBody;
        this.callback = callback;
    }

    public final void loadGameInfo() {
        // Each call builds and enqueues a new request from the same body, so calling it twice
        // sends it twice.
        new ApiCallback<>(GameApi.holder.getGameApi().updateGameRole(postBody))
                .enqueue(new ApiCallback.ResultCallback<LBaseRespBean>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        callback.onFailure(errorCode, message);
                    }

                    @Override
                    public void onSuccess(LBaseRespBean lBaseRespBean) {
                        APICallback callback = GameInfoLoader.this.callback;
                        String errorMessage = lBaseRespBean.getErrorMessage();
                        // The null check means onSuccess never receives null from this path.
                        callback.onSuccess(errorMessage == null ? "" : errorMessage);
                    }
                });

    }
}
