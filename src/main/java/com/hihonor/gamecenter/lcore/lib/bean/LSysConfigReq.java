/*
 * System setting query: the settings asked for. Sent by LoginOperationService, the login and
 * protocol intercepts and AppInfoRequester.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;

import java.util.List;

public class LSysConfigReq extends LBaseReqs {
    private final List<LSysConfigs> sysConfigs;

    public LSysConfigReq(List<LSysConfigs> sysConfigs) {
        this.sysConfigs = sysConfigs;
    }
}
