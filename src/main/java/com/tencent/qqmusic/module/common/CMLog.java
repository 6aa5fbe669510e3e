/*
 * Gives the common module's helpers one shared Printer, p, whose methods pass straight to
 * android.util.Log at info or error level.
 */
package com.tencent.qqmusic.module.common;

import android.util.Log;

/**
 * Log of the common module's helpers; {@link #p} prints to android.util.Log.
 */
public final class CMLog {

    public static final Printer p = new Printer();

    private CMLog() {
    }

    public static final class Printer {
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void e(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }

        /**
         * Logs an empty message, so the throwable's stack trace carries all the detail.
         */
        public void e(String tag, Throwable t) {
            Log.e(tag, "", t);
        }
    }
}
