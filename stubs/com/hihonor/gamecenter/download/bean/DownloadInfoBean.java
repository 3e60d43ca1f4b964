// Stand-in for the Honor game center app's download-info parcel (wire contract of another app).
package com.hihonor.gamecenter.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfoBean implements Parcelable {
    private String packageName;
    private int status;
    private int progress;

    public DownloadInfoBean(String packageName, int status, int progress) {
        this.packageName = packageName;
        this.status = status;
        this.progress = progress;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(status);
        dest.writeInt(progress);
    }

    public static final Creator<DownloadInfoBean> CREATOR = new Creator<DownloadInfoBean>() {
        @Override
        public DownloadInfoBean createFromParcel(Parcel in) {
            return new DownloadInfoBean(in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public DownloadInfoBean[] newArray(int size) {
            return new DownloadInfoBean[size];
        }
    };
}
