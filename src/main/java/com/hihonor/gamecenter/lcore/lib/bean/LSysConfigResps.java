package com.hihonor.gamecenter.lcore.lib.bean;

import java.util.List;

/** Answer of the system setting list query. */
public class LSysConfigResps extends LBaseRespBean {
    private List<LUnionPluginSysConfigs> data;

    public List<LUnionPluginSysConfigs> getData() {
        return data;
    }

    public void setData(List<LUnionPluginSysConfigs> data) {
        this.data = data;
    }
}
