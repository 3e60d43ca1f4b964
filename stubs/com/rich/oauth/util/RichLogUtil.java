/* Stand-in for the RichAuth one-tap login SDK's log helper (see RichAuth). */
package com.rich.oauth.util;

import android.util.Log;

public final class RichLogUtil {
    public static void e(String message) {
        Log.e("RichAuth", message);
    }
}
