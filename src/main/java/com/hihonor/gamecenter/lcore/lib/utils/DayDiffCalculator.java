/*
 * Counts calendar days, not 24-hour spans, from an epoch-millisecond timestamp to now. It compares
 * the day-of-year and year fields of two Calendar instances in the default time zone and adds
 * whole-year lengths when the years differ.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * Calculates the difference in days between a given timestamp and the current date.
 */
public final class DayDiffCalculator {

    public static final DayDiffCalculator INSTANCE = new DayDiffCalculator();

    private DayDiffCalculator() {
    }

    /**
     * Calculates the difference in days between a given timestamp and the current date.
     *
     * @param timestamp The timestamp to calculate the difference from.
     * @return The difference in days between the given timestamp and the current date,
     *         or 10000 if the timestamp is 0.
     */
    public final int daysSince(long timestamp) {
        if (timestamp == 0L) {
            return 10000;
        }
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        instance.setTimeInMillis(timestamp);
        Calendar current = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(current, "getInstance()");
        current.setTimeInMillis(System.currentTimeMillis());

        // Fields 6 and 1 are Calendar.DAY_OF_YEAR and Calendar.YEAR; since only these are
        // compared, 23:59 and 00:01 the next day are one day apart.
        int startDay = instance.get(6);
        int currentDay = current.get(6);
        int startYear = instance.get(1);
        int currentYear = current.get(1);

        if (startYear != currentYear) {
            int days = 0;
            int year = startYear;
            while (year < currentYear) {
                // add the length of each full year, leap years having 366 days
                days += (year % 4 != 0 || year % 100 == 0) && year % 400 != 0 ? 365 : 366;
                year++;
            }
            // Example: start 31 Dec 2023 (day 365), now 1 Jan 2024 (day 1); the loop adds 365 for
            // 2023, giving 365 + (1 - 365) = 1.
            return days + (currentDay - startDay);
        }

        return currentDay - startDay;
    }
}
