/*
 * Routes all log calls through one swappable LogSink chosen at class load: the Android printer
 * when android.util.Log can be loaded, otherwise a console sink. Plain-message methods print
 * without asking the sink, while methods that take a format first ask isLoggable and only then
 * build the text.
 */
package app.logging;

import android.util.Log;

/**
 * Single entry point for logging
 *
 * It falls back to System.out.println when android.util.Log is not available
 */
public final class Logger {

    public interface LogSink {
        void println(int level, String tag, String msg);

        boolean isLoggable(String tag, int level);
    }

    /**
     * The field is package-private and volatile, so code in app.logging may swap the sink or set
     * it to null, and a null sink silences every call.
     */
    volatile static LogSink sink;

    static {
        try {
            Class.forName("android.util.Log");
            sink = new AndroidLogPrinter();
        } catch (ClassNotFoundException e) {
            sink = new LogSink() {
                @Override
                public void println(int level, String tag, String msg) {
                    System.out.println("[" + tag + "] " + msg);
                }

                @Override
                public boolean isLoggable(String tag, int level) {
                    // Every tag and level is reported as loggable, so formatted messages always
                    // print; the level also does not appear in the printed text.
                    return true;
                }
            };
        }
    }

    public static void log(int priority, String tag, String msg) {
        // Reading the field once into a local means a concurrent change to sink cannot make it
        // null between the check and the call.
        LogSink localSink = sink;
        if (localSink == null) {
            return;
        }
        localSink.println(priority, tag, msg);
    }

    public static void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void info(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public static void log(int priority, String tag, String format, Object... args) {
        LogSink localSink = sink;
        if (localSink == null) {
            return;
        }
        // Checking first skips String.format entirely for suppressed levels.
        if (localSink.isLoggable(tag, priority)) {
            localSink.println(priority, tag, String.format(format, args));
        }
    }

    public static void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public static void error(String tag, Throwable e) {
        log(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }
}
