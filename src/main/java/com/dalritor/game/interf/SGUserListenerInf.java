package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

/**
 * 登陆、登出回调
 */
public interface SGUserListenerInf {

    /**
     * @param sgResult 游戏渠道登录后的结果，当渠道的结果resultCode返回1000的时候，整个登陆流程参数通过
     */
    public void onLogin(SGResult sgResult);

    /**
     * 登录取消
     */
    public void onLoginCancel();

    /**
     * @param sgResult 登出结果
     */
    public void onLogout(SGResult sgResult);
}
