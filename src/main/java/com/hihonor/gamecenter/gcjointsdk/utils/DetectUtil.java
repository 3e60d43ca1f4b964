/*
 * Wraps three calls into a detection library as boolean checks. Each returns the library's result.
 * When the library throws its declared exception type, the message is logged at error level under
 * "detect" and false is returned.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.content.Context;

public class DetectUtil {

    public static final boolean isEmulator() {

        try {
            // lets the compiler accept the catch of the detector's exception
            if (false) {
                throw (com.hihonor.secure.android.common.detect.shngc.a) null;
            }

            return com.hihonor.secure.android.common.detect.a.b();

        } catch (com.hihonor.secure.android.common.detect.shngc.a error) {

            // Because false is also the negative answer, callers cannot tell a failed check from a
            // negative one; only the error log shows the difference.
            GCLog.e("detect", "unsupported isEmulator : " + error.getLocalizedMessage());
        }

        return false;
    }

    public static final boolean isProxy(final Context context) {
        try {
            if (false) {
                throw (com.hihonor.secure.android.common.detect.shngc.a) null;
            }

            // The context is passed through unchanged.
            return com.hihonor.secure.android.common.detect.a.a(context);

        } catch (com.hihonor.secure.android.common.detect.shngc.a e) {

            GCLog.e("detect", "unsupported isProxy : " + e.getLocalizedMessage());
        }

        return false;
    }

    public static final boolean isRooted() {

        try {
            if (false) {
                throw (com.hihonor.secure.android.common.detect.shngc.a) null;
            }

            return com.hihonor.secure.android.common.detect.a.a();

        } catch (com.hihonor.secure.android.common.detect.shngc.a error) {

            GCLog.e("detect", "unsupported isRooted : " + error.getLocalizedMessage());
        }

        return false;
    }

}
