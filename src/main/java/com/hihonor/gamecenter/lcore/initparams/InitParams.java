/*
 * Carries four start-up settings: a logging flag, a dialog style number, an app id and a cloud
 * URL. Every constructor and setter checks the strings for null, so the getters, hashCode and
 * toString can use them without null handling. Instances are mutable. equals and hashCode cover
 * all four fields, so an object changed after hashing no longer matches its earlier hash.
 */
package com.hihonor.gamecenter.lcore.initparams;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InitParams {
    private int dialogStyle;
    private boolean enableLog;

    private String appId;

    private String cpCloudUrl;

    public InitParams() {
        // Mask 15 is binary 1111 and sets all four default bits, so this yields false, 0, "" and
        // "".
        this(false, 0, null, null, 15, null);
    }

    public InitParams(boolean enableLog, int dialogStyle, String appId, String cpCloudUrl) {
        super();
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(cpCloudUrl, "cpCloudUrl");
        this.enableLog = enableLog;
        this.dialogStyle = dialogStyle;
        this.appId = appId;
        this.cpCloudUrl = cpCloudUrl;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public InitParams(boolean enableLog, int dialogStyle, String appId, String cpCloudUrl, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 (bits 2 and 4) keeps the passed enableLog and cpCloudUrl but uses
        // dialogStyle 0 and appId "". The marker argument is never read.
        this((mask & 1) != 0 ? false : enableLog, (mask & 2) != 0 ? 0 : dialogStyle, (mask & 4) != 0 ? "" : appId, (mask & 8) != 0 ? "" : cpCloudUrl);
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getCpCloudUrl() {
        return this.cpCloudUrl;
    }

    public final int getDialogStyle() {
        return this.dialogStyle;
    }


    public final boolean isEnableLog() {
        return this.enableLog;
    }

    public final void setAppId(String appId) {
        Intrinsics.checkNotNullParameter(appId, "<set-?>");
        this.appId = appId;
    }

    public final void setCpCloudUrl(String cpCloudUrl) {
        Intrinsics.checkNotNullParameter(cpCloudUrl, "<set-?>");
        this.cpCloudUrl = cpCloudUrl;
    }

    public final void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }


    public final void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof InitParams)) {
            return false;
        }

        if(this.enableLog != ((InitParams)other).enableLog) {
            return false;
        }

        if(this.dialogStyle != ((InitParams)other).dialogStyle) {
            return false;
        }

        if(!Intrinsics.areEqual(this.appId, ((InitParams)other).appId)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.cpCloudUrl, ((InitParams)other).cpCloudUrl)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int enableLogHash = this.enableLog ? 1 : 0;

        // This folds the fields with a multiplier of 31, in the order equals compares them. With
        // enableLog true and dialogStyle 2, the result starts from 1*31+2 = 33 before the two
        // string hashes are folded in.
        return (((enableLogHash * 31 + this.dialogStyle) * 31 + this.appId.hashCode()) * 31 + this.cpCloudUrl.hashCode());
    }

    @Override
    public String toString() {
        return "LInitParams(enableLog=" + this.enableLog + ", dialogStyle=" + this.dialogStyle + ", appId=" + this.appId + ", cpCloudUrl=" + this.cpCloudUrl + ')';
    }
}
