// Stand-in for Honor's HiAnalytics SDK log switch.
package com.hihonor.hianalytics.util;

import android.content.Context;

public class HiAnalyticTools {
    public static void enableLog(Context context, int level) {
    }
}
