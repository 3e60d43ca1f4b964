/*
 * Holds the SDK's endpoint URLs as static fields. updateProductLocation fills them from the host
 * base chosen for a product location, and getUploadLogURL picks the upload-log address from the
 * game config location.
 */
package com.dalritor.game.config;

import com.dalritor.game.model.SGUpdateInfo;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.engine.DalriTorConstantHost;

/**
 * 配置中心
 */
public class SGConfig {
    public static String FRAME_LOGIN_URL;
    public static String PAY_CREARE_ORDER;
    public static String PAY_CHECK_SWITCH;
    public static String CHECK_UPDATE;
    public static String GET_USER_INFO;

    public static SGUpdateInfo updateInfo = new SGUpdateInfo();

    public static String getUploadLogURL() {
        // Only the location cn selects the first log endpoint; any other value, including null,
        // gets the second.
        if ("cn".equals(SGVar.sgGameConfig.getLocation())) {
            return  "https://api.logs.example/v1/log/log";
        }else{
            return  "http://demo.logs.example/v1/log/log";
        }
    }

    public static boolean updateProductLocation(String productLocation) {
        // Endpoints are rebuilt only when the host update succeeds. Each one is the base URL plus
        // /v1/ and a path, such as /v1/sdk/update for CHECK_UPDATE.
        boolean bRes = DalriTorConstantHost.updateProductLocation(productLocation);
        if (bRes) {
            String temp = DalriTorConstantHost.CX_GC_BASE_URL + "/v1/";
            FRAME_LOGIN_URL = temp + "api/index";
            CHECK_UPDATE = temp + "sdk/update";
            PAY_CHECK_SWITCH = temp + "sdk/switch";
            PAY_CREARE_ORDER = temp + "order/create";
            GET_USER_INFO = temp + "sdk/getUserInfo";
        }
        return bRes;
    }

}
