/*
 * Holds a response's integer error code and message; success means the code is 0, which is also
 * the default, so an instance whose code was never set reports success.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

public class LBaseRespBean {
    private int errorCode;
    private String errorMessage;

    public final boolean isSuccess() {
        return this.errorCode == 0;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
