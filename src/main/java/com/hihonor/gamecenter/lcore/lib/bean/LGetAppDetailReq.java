/*
 * App detail request: the package asked about, with paging and type values. Sent by
 * AppInfoRequester, JointService and GcOrMarketDownloader.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;

public class LGetAppDetailReq extends LBaseReqs {
    private int appId;
    private String packageName;
    private int pageNum;
    private int pageSize;
    private String type;

    /** Kotlin default-arguments shape: mask bits 1..16 leave the 1st..5th value at its default. */
    public LGetAppDetailReq(int appId, String packageName, int pageNum, int pageSize, String type, int mask,
        Object marker) {
        this.appId = appId;
        this.packageName = (mask & 2) != 0 ? "" : packageName;
        this.pageNum = (mask & 4) != 0 ? 1 : pageNum;
        this.pageSize = (mask & 8) != 0 ? 1 : pageSize;
        this.type = (mask & 16) != 0 ? "" : type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
