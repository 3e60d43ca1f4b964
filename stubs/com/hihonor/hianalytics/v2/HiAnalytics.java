// Stand-in for Honor's HiAnalytics SDK: the user id events are tied to.
package com.hihonor.hianalytics.v2;

public class HiAnalytics {
    private static String upid;

    public static void setUPID(String id) {
        upid = id;
    }
}
