/*
 * Base details of an app: its download URL. GameApi fills it for AppInfoRequester, PluginInstaller
 * and GcOrMarketDownloader.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LSimpleAppInfoResp extends LBaseRespBean {
    private String downUrl;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
