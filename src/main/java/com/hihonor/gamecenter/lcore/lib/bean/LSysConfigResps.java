/*
 * Answer of the system setting list query. Read by LoginOperationService and the login and protocol
 * intercepts.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import java.util.List;

public class LSysConfigResps extends LBaseRespBean {
    private List<LUnionPluginSysConfigs> data;

    public List<LUnionPluginSysConfigs> getData() {
        return data;
    }

    public void setData(List<LUnionPluginSysConfigs> data) {
        this.data = data;
    }
}
