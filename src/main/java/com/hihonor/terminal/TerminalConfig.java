/*
 * Holds one terminal-info field (LTerminalInfos), annotated with a and c using the key tInfo.
 */
package com.hihonor.terminal;

import com.s49gmc.s49gmc.s49gmc.a;
import com.s49gmc.s49gmc.s49gmc.c;
import com.hihonor.gamecenter.lcore.lib.bean.base.LTerminalInfos;

public class TerminalConfig {

    /**
     * 终端信息.
     */
    @a
    @c(a = "tInfo")
    public LTerminalInfos terminalInfo;

}
