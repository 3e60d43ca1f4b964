package com.hihonor.gamecenter.lcore.lib.gameassistant;

/**
 * 协议签署状态查询结果的回调
 */
public interface AgreementListener {

    /**
     * 已签署，或查询未得到有效结果
     */
    void onAgreed();

    /**
     * 未签署
     */
    void onRefused();

    /**
     * 已签署，但签署的不是最新版本
     */
    void onError();
}
