/*
 * Holds one terminal-info field (LTerminalInfos), annotated with a and c using the key tInfo.
 */
package com.hihonor.terminal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.gamecenter.lcore.lib.bean.base.LTerminalInfos;

public class TerminalConfig {

    /**
     * 终端信息.
     */
    @Expose
    @SerializedName("tInfo")
    public LTerminalInfos terminalInfo;

}
