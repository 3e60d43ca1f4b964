/*
 * Answer of the app update check. GameApi fills it; JointService reads it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import java.util.List;

public class LGetAppsUpdateResp extends LBaseRespBean {
    private List<AppInfoBtoBean> data;

    public List<AppInfoBtoBean> getData() {
        return data;
    }

    public void setData(List<AppInfoBtoBean> data) {
        this.data = data;
    }
}
