/*
 * Static helpers in two nested classes: Time formats the current clock as text and compares two
 * epoch-millisecond instants by calendar day in a given time zone, and Bit treats an int as a set
 * of flag bits.
 */
package com.tencent.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {
    public final static class Time {
        public static final String nowStr() {
            String timeStr = null;
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date currentTime = new Date(System.currentTimeMillis());
                timeStr = time.format(currentTime);
                // Any formatting exception gives null to the caller instead of a string.
                return timeStr;
            } catch (Exception aex) {
                return null;
            }
        }

        public static final String todayStr() {
            String ret = null;
            SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date currentTime = new Date(System.currentTimeMillis());
                ret = time.format(currentTime);
            } catch (Exception aex) {
            }
            return ret;
        }

        /**
         * True only when the instants are less than one day apart and share a zone-local day
         * number; the range check rules out far-apart values before any day numbers are computed.
         */
        public static boolean isSameDay(long d1, long d2, TimeZone zone) {
            long diff = d1 - d2;
            return (diff < 86400000 && diff > -86400000) && millis2Days(d1, zone) == millis2Days(d2, zone);
        }

        private static long millis2Days(long millis, TimeZone zone) {
            // Adds the zone's offset at that instant, then integer-divides by the milliseconds in
            // one day to get a day count.
            return (millis + zone.getOffset(millis)) / 86400000;
        }
    }

    public final static class Bit {
        public static final int remove(int state, int status) {
            // Clears the status bits: state 0b1011 with status 0b0010 gives 0b0010 ^ 0b1011 =
            // 0b1001.
            return (state & status) ^ state;
        }

        public static final int add(int state, int status) {
            return state | status;
        }

        public static final boolean has(int state, int status) {
            // True only when every status bit is set in state, so status 0 always gives true.
            return status == (state & status);
        }

        public static final int log2(int N) {
            return (int)(Math.log(N) / Math.log(2));
        }
    }
}
