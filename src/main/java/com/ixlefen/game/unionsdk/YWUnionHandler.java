package com.ixlefen.game.unionsdk;

/** The game's side of the union SDK: every flow's result arrives here. */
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
