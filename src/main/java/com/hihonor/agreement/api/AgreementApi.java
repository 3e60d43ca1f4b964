package com.hihonor.agreement.api;

import android.content.Context;

/**
 * 协议API相关
 */
public interface AgreementApi {

    /**
     * init 初始化.
     *
     * @param context appContext.
     * @param key     app key.
     */
    void init(Context context, String key);
    
    /**
     * 判断serve是否可用
     *
     * @param context appContext.
     * @return server是否可用状态
     */  
    boolean isVersionSupported(Context context);

    /**
     * 设置游戏个性化推荐
     *
     * @param mopen 是否打开
     * @return 是否成功
     */
    boolean setGamePersonaliseRecommend(boolean mopen);

    /**
     * 设置是否允许通知
     *
     * @param isShowNotifications 是否允许展示通知
     * @return 是否成功
     */
    boolean setShowNotifications(boolean isShowNotifications);

    /**
     * 获取 UDID 签名状态
     *
     * @return UDID 签名状态
     */
    int getSignUdidState();

    /**
     * 签名 UDID
     *
     * @return 是否成功
     */
    boolean signUdid();

}
