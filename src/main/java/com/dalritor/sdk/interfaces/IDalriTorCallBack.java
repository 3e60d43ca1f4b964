package com.dalritor.sdk.interfaces;

/**
 * SDK result callback; codes are listed in DalriTorGameSDKStatusCode.
 */
public interface IDalriTorCallBack {
    void callBack(int code, Object data);
}
