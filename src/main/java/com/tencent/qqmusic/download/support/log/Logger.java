package com.tencent.qqmusic.download.support.log;

import android.util.Log;

import com.tencent.qqmusic.download.DownloadCenter;
import com.tencent.qqmusic.download.core.api.config.LogListener;
import com.tencent.qqmusic.download.core.logging.config.DownloadConfig;

/**
 * The downloader's log. Debug and info lines are written unless the log listener set on
 * DownloadCenter turns logging off; errors always are. They go to the log config the app gives
 * (DownloaderFactory.configure), else to Android's log.
 */
public final class Logger {
    private static volatile DownloadConfig config;

    private Logger() {
    }

    public static void setConfig(DownloadConfig logConfig) {
        config = logConfig;
    }

    private static boolean enabled() {
        LogListener listener = DownloadCenter.getLogListener();
        return listener == null || listener.isLogEnabled();
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        DownloadConfig c = config;
        if (!enabled()) {
            return;
        }
        if (c == null) {
            Log.d(tag, msg, t);
        } else if (c.isDebugEnabled()) {
            c.d(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        DownloadConfig c = config;
        if (!enabled()) {
            return;
        }
        if (c == null) {
            Log.i(tag, msg);
        } else if (c.isInfoEnabled()) {
            c.i(tag, msg, null);
        }
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        DownloadConfig c = config;
        if (c == null) {
            Log.e(tag, msg, t);
        } else if (c.isErrorEnabled()) {
            c.e(tag, msg, t);
        }
    }
}
