/*
 * Adds a data payload of type QuerySignByUidBean to the string-coded response, whose isSuccess
 * compares the inherited code with "0000".
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.s49gmc.s49gmc.s49gmc.a;
import com.s49gmc.s49gmc.s49gmc.c;

public final class QuerySignByUidResp extends LAmsResponse {
    @a
    @c(a = "data")
    private QuerySignByUidBean data;

    public final QuerySignByUidBean getData() {
        return this.data;
    }

    public final void setData(QuerySignByUidBean data) {
        this.data = data;
    }
}
