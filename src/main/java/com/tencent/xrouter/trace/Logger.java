/*
 * Static logging entry point, enabled in its static initializer. Messages go to printer when one
 * is set; otherwise error and info fall back to android.util.Log, while debug messages are
 * dropped.
 */
package com.tencent.xrouter.trace;

import android.util.Log;

import kotlin.jvm.JvmStatic;

public final class Logger {

    private static TraceLogPrinter printer = null;

    private static boolean enabled;

    static {
        new Logger();
        enabled = true;
    }

    private Logger() {
    }

    @JvmStatic
    public static final void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }

        // Unlike error and info, this method has no Log fallback, so debug output needs a printer.
        if (printer != null) {
            printer.debug(tag, msg);
        }
    }

    @JvmStatic
    public static final void error(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (printer != null) {
            printer.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    @JvmStatic
    public static final void info(String tag, String msg) {
        if (!enabled) {
            return;
        }

        if (printer != null) {
            printer.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
