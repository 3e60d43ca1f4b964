/*
 * Receives a login outcome: result data and user photo on success, or an error code and message.
 */
package com.hihonor.gamecenter.lcore.account.listener;

public interface LoginListener2 {

    /**
     * @param loginResultData 登录结果
     */
    void onSuccess(String loginResultData, String userPhoto);
    void onError(int code, String msg);

}
