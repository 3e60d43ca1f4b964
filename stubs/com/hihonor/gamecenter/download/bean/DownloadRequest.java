// Stand-in for the Honor game center app's download-request parcel (wire contract of another app).
// The 8-argument constructor is the shape the caller uses (defaults mask, marker).
package com.hihonor.gamecenter.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadRequest implements Parcelable {
    private String pkgName;
    private String packageName;
    private boolean showNotification;
    private String externalJson;

    public DownloadRequest(String pkgName, int version, boolean showNotification, String packageName,
        String externalJson, String reportJson, int mask, Object marker) {
        this.pkgName = pkgName;
        this.showNotification = showNotification;
        this.packageName = packageName;
        this.externalJson = externalJson;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setExternalJson(String externalJson) {
        this.externalJson = externalJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(packageName);
        dest.writeInt(showNotification ? 1 : 0);
        dest.writeString(externalJson);
    }
}
