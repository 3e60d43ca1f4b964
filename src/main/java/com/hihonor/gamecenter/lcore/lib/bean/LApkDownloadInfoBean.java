/*
 * Download address of the account service APK. GameApi fills it; JointService and
 * SysConfigIntercept read it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LApkDownloadInfoBean extends LBaseRespBean {
    private String downUrl;
    private String fileSha256;

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }
}
