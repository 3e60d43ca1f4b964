// Stand-in for the Honor cloud-service framework's request/response parcel (obfuscated name kept):
// a bundle of values carried across the binder.
package com.hihonor.shngc.sgcgc2.s49gmc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class a implements Parcelable {
    private final Bundle values;

    public a(Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        @Override
        public a createFromParcel(Parcel in) {
            return new a(in.readBundle(a.class.getClassLoader()));
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };
}
