/*
 * Holds a response's string error code and message, both starting empty; isSuccess is true only
 * when the code equals exactly "0000", so a fresh instance reports failure.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public class LAmsResponse {
    @Expose
    @SerializedName("errorCode")
    private String errorCode = "";
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage = "";

    public final boolean isSuccess() {
        // Intrinsics.areEqual tolerates null, so a code set to null reports failure instead of
        // throwing.
        return Intrinsics.areEqual(this.errorCode, "0000");
    }

    public final String getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
