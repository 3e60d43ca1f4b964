package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;

import java.util.List;

/** System setting query: the settings asked for. */
public class LSysConfigReq extends LBaseReqs {
    private final List<LSysConfigs> sysConfigs;

    public LSysConfigReq(List<LSysConfigs> sysConfigs) {
        this.sysConfigs = sysConfigs;
    }
}
