/*
 * Keeps the last plugin install error: 1801 dispatcher missing, 1802 plugin missing, 1803 install
 * failed. GCJointSdkManager hands one to PluginManager's install.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

public class InstallListener {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void onError(int code) {
        this.errorCode = code;
    }
}
