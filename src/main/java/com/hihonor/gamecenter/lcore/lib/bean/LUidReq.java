/*
 * Agreement request of a signed-in user (uid). AgreementManager sends it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;

/**
 * This is a request bean; package, uid and country stay null until set. It also carries whatever
 * LBaseReqs holds.
 */
public class LUidReq extends LBaseReqs {
    private String packageName;
    private String uid;
    private String country;

    /**
     * Plain accessors, with no checks on null or empty values.
     */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
