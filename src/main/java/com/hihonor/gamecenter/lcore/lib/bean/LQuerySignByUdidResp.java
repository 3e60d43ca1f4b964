/*
 * Adds a data payload of type LQuerySignByUdidBean to the string-coded response, whose isSuccess
 * compares the inherited code with "0000".
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.s49gmc.s49gmc.s49gmc.a;
import com.s49gmc.s49gmc.s49gmc.c;

public final class LQuerySignByUdidResp extends LAmsResponse {
    @a
    @c(a = "data")
    private LQuerySignByUdidBean data;

    public final LQuerySignByUdidBean getData() {
        return this.data;
    }

    public final void setData(LQuerySignByUdidBean data) {
        this.data = data;
    }
}
