/*
 * Adds a data payload of type LQuerySignByUdidBean to the string-coded response, whose isSuccess
 * compares the inherited code with "0000".
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LQuerySignByUdidResp extends LAmsResponse {
    @Expose
    @SerializedName("data")
    private LQuerySignByUdidBean data;

    public final LQuerySignByUdidBean getData() {
        return this.data;
    }

    public final void setData(LQuerySignByUdidBean data) {
        this.data = data;
    }
}
