/*
 * SGUtils (isNullOrEmpty, md5, timestamp, ...) plus the checks the SDK's screens use. Used by the
 * SDK's screens, SGFrameCore and SGGameProxyCommon.
 */
package com.dalritor.sdk.utils;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class DalriTorUtils extends SGUtils {

    public static String getGamePkgName(Context context) {
        return context.getPackageName();
    }

    /** 11 digits starting with 1 (mainland mobile numbers). */
    public static boolean isChinaPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Masks the middle four digits of an 11-digit number: 138****5678 (same length). */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** An 18-character resident id card number whose last character matches its check code. */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == idCard.charAt(17);
    }

    /** A Chinese real name: 2 to 15 Chinese characters, "·" allowed between parts. */
    public static boolean isNmaeVaild(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,13}[\\u4e00-\\u9fa5]");
    }

    /** Taps the view's centre, so an input field takes the focus as if the user touched it. */
    public static void simulationClick(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
