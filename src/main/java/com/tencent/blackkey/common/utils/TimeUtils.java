/*
 * Converts time units to int milliseconds by chained multiplication, e.g. daysToMillis(1) = 1000 *
 * 60 * 60 * 24 = 86,400,000.
 */
package com.tencent.blackkey.common.utils;

public final class TimeUtils {

    public static final int daysToMillis(int days) {
        return hoursToMillis(days) * 24;
    }

    public static final int hoursToMillis(int hours) {
        return minutesToMillis(hours) * 60;
    }

    public static final int minutesToMillis(int minutes) {
        return secondsToMillis(minutes) * 60;
    }

    public static final int secondsToMillis(int seconds) {
        return seconds * 1000;
    }
}
