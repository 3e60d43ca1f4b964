/*
 * Whether the device (udid) agreed to the agreement, and to its latest version. AccountModule reads
 * it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LQuerySignByUdidBean {
    private boolean hasUUIDAgreed;
    private boolean hasUUIDAgreedLatest;

    public boolean getHasUUIDAgreed() {
        return hasUUIDAgreed;
    }

    public void setHasUUIDAgreed(boolean hasUUIDAgreed) {
        this.hasUUIDAgreed = hasUUIDAgreed;
    }

    public boolean getHasUUIDAgreedLatest() {
        return hasUUIDAgreedLatest;
    }

    public void setHasUUIDAgreedLatest(boolean hasUUIDAgreedLatest) {
        this.hasUUIDAgreedLatest = hasUUIDAgreedLatest;
    }
}
