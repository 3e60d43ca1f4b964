/*
 * The game's side of the union SDK: every flow's result arrives here. The game sets it through
 * YWCommonSDK.setCallBack; YWUnionSDK and WebViewActivity call it.
 */
package com.ixlefen.game.unionsdk;

public interface YWUnionHandler {
    void onInitComplete(int code, String msg);

    void onLoginComplete(int code, String dataJsonStr);

    void onLogoutComplete(String logoutJsonStr);

    void onPayComplete(int code, String msg);

    void onNoticeComplete(String noticeJsonStr);

    void onWebCallBack(String callbackJsonStr);

    void onExitComplete(String exitJsonStr);

    void onBaseInfoComplete(String baseInfoStr);
}
