package com.tencent.qqmusic.download.support.log;

import android.util.Log;

import com.tencent.qqmusic.download.DownloadCenter;
import com.tencent.qqmusic.download.core.api.config.LogListener;

/**
 * The downloader's log. Debug and info lines are written unless the log listener set on
 * DownloadCenter turns logging off; errors always are.
 */
public final class Logger {
    private Logger() {
    }

    private static boolean enabled() {
        LogListener listener = DownloadCenter.getLogListener();
        return listener == null || listener.isLogEnabled();
    }

    public static void debug(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (enabled()) {
            Log.d(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
