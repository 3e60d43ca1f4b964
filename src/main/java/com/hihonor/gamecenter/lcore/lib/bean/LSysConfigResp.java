/*
 * Answer of the plugin system setting query. GameApi fills it; AppInfoRequester reads it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import java.util.List;

public class LSysConfigResp extends LBaseRespBean {
    private List<LUnionPluginSysConfig> data;

    public List<LUnionPluginSysConfig> getData() {
        return data;
    }

    public void setData(List<LUnionPluginSysConfig> data) {
        this.data = data;
    }
}
