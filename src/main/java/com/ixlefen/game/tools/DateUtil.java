/*
 * The time in seconds that HttpRequest and UnionReportUtils put in their bodies.
 */
package com.ixlefen.game.tools;

public class DateUtil {
    private DateUtil() {
    }

    /** Now, in seconds since the epoch. */
    public static long timeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
