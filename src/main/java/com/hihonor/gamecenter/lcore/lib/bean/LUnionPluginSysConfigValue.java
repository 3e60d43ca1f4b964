/*
 * Value of a plugin's system setting. AppInfoRequester and PluginInstaller read it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


/**
 * This is a plain data bean; the strings stay null and the frequency stays 0 until set.
 */
public class LUnionPluginSysConfigValue {
    /**
     * The plugin version is kept as text, so any numeric comparison needs the reader to parse it
     * first.
     */
    private String pluginVersionCode;
    /**
     * The name is used as it stands. It is an int, so an unset value reads as 0.
     */
    private int gamecenterInstallTipsFrequence;
    private String downUrl;
    /**
     * It is paired with downUrl, as in LApkDownloadInfoBean. This bean only holds it and does no
     * checking.
     */
    private String fileSha256;

    public String getPluginVersionCode() {
        return pluginVersionCode;
    }

    public void setPluginVersionCode(String pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public int getGamecenterInstallTipsFrequence() {
        return gamecenterInstallTipsFrequence;
    }

    public void setGamecenterInstallTipsFrequence(int gamecenterInstallTipsFrequence) {
        this.gamecenterInstallTipsFrequence = gamecenterInstallTipsFrequence;
    }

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
