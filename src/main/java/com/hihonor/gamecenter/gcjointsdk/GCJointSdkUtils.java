/*
 * Single shared instance whose prepare method has an empty body.
 */
package com.hihonor.gamecenter.gcjointsdk;

public final class GCJointSdkUtils {
    public static final GCJointSdkUtils INSTANCE = new GCJointSdkUtils();

    private GCJointSdkUtils() {
    }

    public final void prepare() {
    }
}
