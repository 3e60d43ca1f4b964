/*
 * Describes one rewarded-ad impression. It stores the platform given at construction and a
 * generated clickId; displayDuration and displayTime are set later through setters. adType is
 * fixed at 1.
 */
package com.dalritor.sdk.model;

import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

public class SGRewardAdInfo {

    /**
     * A final constant with no setter, so getAdType always returns 1.
     */
    private final int adType = 1;

    private String clickId;

    private String platform;

    /**
     * A boxed Integer, so it stays null until setDisplayDuration is called, unlike displayTime,
     * which starts at 0.
     */
    private Integer displayDuration;

    private long displayTime = 0;

    public SGRewardAdInfo(String platform) {
        this.platform = platform;
        // Builds a string from the current milliseconds, the device id and a random int from 0 to
        // 9999, then hashes it with DalriTorUtils.md5. The long comes first and the device id is a
        // String, so the parts are joined as text rather than added. DalriTorConfig.context must be
        // set before construction.
        this.clickId = DalriTorUtils
                .md5(System.currentTimeMillis() + DalriTorDeviceUtils.getOpenUDID(DalriTorConfig.context)
                    + (int) (Math.random() * 10000.0));
    }

    public int getAdType() {
        return adType;
    }

    public String getClickId() {
        return clickId;
    }

    public Integer getDisplayDuration() {
        return displayDuration;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public String getPlatform() {
        return platform;
    }


    public void setDisplayDuration(Integer displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
