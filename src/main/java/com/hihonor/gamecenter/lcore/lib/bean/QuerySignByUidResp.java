/*
 * Adds a data payload of type QuerySignByUidBean to the string-coded response, whose isSuccess
 * compares the inherited code with "0000".
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class QuerySignByUidResp extends LAmsResponse {
    @Expose
    @SerializedName("data")
    private QuerySignByUidBean data;

    public final QuerySignByUidBean getData() {
        return this.data;
    }

    public final void setData(QuerySignByUidBean data) {
        this.data = data;
    }
}
