/*
 * Update information of the game's own APK. JointService and the update dialog read it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


/**
 * This is a plain data bean. Fields keep Java defaults (0, false, null) until set, so an update
 * with no versionCode reads as 0.
 */
public class AppInfoBtoBean {
    private long apkSize;
    /**
     * autoUpdateCPSelf offers the update only when this is strictly greater than the installed
     * version code.
     */
    private int versionCode;
    /**
     * When true, the download tip has no cancel and JointService does not call onDone after
     * starting the installer.
     */
    private boolean forceUpdate;
    private String updateDescription;
    /**
     * downloadCPSelf uses this as the download task's URL.
     */
    private String downUrl;

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
