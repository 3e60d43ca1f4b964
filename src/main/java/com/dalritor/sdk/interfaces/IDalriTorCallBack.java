/*
 * SDK result callback; codes are listed in DalriTorGameSDKStatusCode. The SDK's screens, pay
 * channels and DALRITORWrapper answer through it.
 */
package com.dalritor.sdk.interfaces;

public interface IDalriTorCallBack {
    void callBack(int code, Object data);
}
