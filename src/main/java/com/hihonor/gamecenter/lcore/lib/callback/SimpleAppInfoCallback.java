package com.hihonor.gamecenter.lcore.lib.callback;

import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;

/**
 * Interface for callback functions after querying the simple information of the app
 **/
public interface SimpleAppInfoCallback {

    /**
     * Success callback function for querying the simple information of the app
     * @param LSimpleAppInfoResp App information
     */
    void onSuccess(LSimpleAppInfoResp LSimpleAppInfoResp);

    /**
     * Error callback function for querying App simple information
     * @param code Error Code
     * @param message Error information
     */
    void onError(int code, String message);
}
