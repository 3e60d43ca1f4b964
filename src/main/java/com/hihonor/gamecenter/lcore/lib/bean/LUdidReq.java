/*
 * Agreement request of a device (uuid, udid) for a package and country. AgreementManager sends it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;

public class LUdidReq extends LBaseReqs {
    private String packageName;
    private String uuid;
    private String udid;
    private String country;

    public LUdidReq() {
    }

    /** Kotlin default-arguments shape: mask bits 1, 2, 4, 8 leave the 1st..4th value unset. */
    public LUdidReq(String packageName, String uuid, String udid, String country, int mask, Object marker) {
        this.packageName = (mask & 1) != 0 ? null : packageName;
        this.uuid = (mask & 2) != 0 ? null : uuid;
        this.udid = (mask & 4) != 0 ? null : udid;
        this.country = (mask & 8) != 0 ? null : country;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
