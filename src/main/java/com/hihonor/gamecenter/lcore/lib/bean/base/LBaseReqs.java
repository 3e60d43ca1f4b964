/*
 * Base for request bodies carrying one terminal info object that callers set and read; BaseReqs is
 * an empty instance method, not a constructor.
 */
package com.hihonor.gamecenter.lcore.lib.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LBaseReqs {
    @Expose
    @SerializedName("tInfo")
    private LTerminalInfos terminalInfo;

    public final void BaseReqs() {
    }

    public final LTerminalInfos getTerminalInfo() {
        return this.terminalInfo;
    }

    public final void setTerminalInfo(LTerminalInfos terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
