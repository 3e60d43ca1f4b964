/*
 * Formats dates and second- or millisecond-timestamps as strings, and parses strings back into
 * millisecond timestamps. Every formatting path ends in getTime(String, Date), and the dotted
 * pattern is the default. A new SimpleDateFormat is built on every call, so no formatter is shared
 * between threads.
 */
package com.dalritor.sdk.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * 描述：日期格式化
 */
public class DalriTorDateUtils {


    public final static String YY_MM_dd_hh_mm_ss = "yy-MM-dd HH:mm:ss";

    public final static String SPOT_YYYY_MM_DD_HH_MM_SS = "yyyy.MM.dd HH:mm:ss";

    public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Returns 0 when time is empty or parsing throws. An empty or null formatTime falls back to
     * the dotted pattern.
     */
    public static long convertToLong(String time, String formatTime) {

        try {
            if (!TextUtils.isEmpty(time)) {
                if (TextUtils.isEmpty(formatTime))
                    formatTime = SPOT_YYYY_MM_DD_HH_MM_SS;
                SimpleDateFormat dateFormat = new SimpleDateFormat(formatTime, Locale.CHINA);
                Date date = dateFormat.parse(time);
                return date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * 格式化后的当前时间，带“.”
     */
    public static String getNowTime() {
        return getTime(new Date());
    }

    /**
     * 格式化后的时间，带“.”
     */
    public static String getTime(Date d) {
        return getTime(SPOT_YYYY_MM_DD_HH_MM_SS, d);
    }

    /**
     * 格式化秒级时间戳,带“.”
     */
    public static String getTime(long dtime) {
        return getTimeFromThousand(SPOT_YYYY_MM_DD_HH_MM_SS, dtime);
    }

    /**
     * 格式化毫秒时间戳，带“.”
     */
    public static String getMillisecondTime(long millisecond) {

        return getTimeNoThousand(SPOT_YYYY_MM_DD_HH_MM_SS, millisecond);
    }

    /**
     * 按指定格式格式化秒级时间戳
     */
    public static String getTimeFromThousand(String type, long dtime) {
        // Seconds are scaled to milliseconds with a long multiply, so 1700 becomes 1700000 ms.
        Date date = new Date(dtime * 1000L);
        return getTime(type, date);
    }

    /**
     * 按指定格式格式化毫秒时间戳
     */
    public static String getTimeNoThousand(String type, long dtime) {
        Date date = new Date(dtime);
        return getTime(type, date);
    }


    /**
     * 格式化时间
     *
     * @param type 格式类型
     * @param date 日期
     * @return 格式化字符串
     */

    public static String getTime(String type, Date date) {
        // Uses the default time zone and Locale.CHINA for format symbols.
        SimpleDateFormat dateFormat = new SimpleDateFormat(type, Locale.CHINA);
        return dateFormat.format(date);
    }

}
