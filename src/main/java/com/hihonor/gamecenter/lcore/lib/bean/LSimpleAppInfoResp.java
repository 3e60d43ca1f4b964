package com.hihonor.gamecenter.lcore.lib.bean;


/** Base details of an app: its download URL. */
public class LSimpleAppInfoResp extends LBaseRespBean {
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
