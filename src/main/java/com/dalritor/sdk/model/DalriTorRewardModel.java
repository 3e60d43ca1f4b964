/*
 * Reads a fixed set of values out of a Bundle when the object is built, and then only exposes them
 * read-only.
 */
package com.dalritor.sdk.model;

import android.os.Bundle;

/**
 * 视频奖励，媒体曝光后，回调给页面的数据
 */
public class DalriTorRewardModel {

    /**
     * 后台错误码
     */
    private final int mServerErrorCode;

    /**
     * 后台错误信息
     */
    private final String mServerErrorMsg;

    /**
     * 奖励名字
     */
    private final String mRewardName;

    /**
     * 奖励数量
     */
    private final int mRewardAmount;

    /**
     * 虚拟币和RMB转换比例
     */
    private final float mRewardPropose;

    /**
     * Reads every key once here; the fields are final. A missing key falls back to Bundle's
     * defaults: 0 for the ints, null for the strings and 0.0f for the float.
     */
    public DalriTorRewardModel(Bundle bundle) {
        mServerErrorCode = bundle.getInt("reward_extra_key_error_code");
        mServerErrorMsg = bundle.getString("reward_extra_key_error_msg");
        mRewardName = bundle.getString("reward_extra_key_reward_name");
        mRewardAmount = bundle.getInt("reward_extra_key_reward_amount");
        mRewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public float getRewardPropose() {
        return mRewardPropose;
    }

    public int getServerErrorCode() {
        return mServerErrorCode;
    }

    public String getServerErrorMsg() {
        return mServerErrorMsg;
    }

}
