/*
 * Static logging helpers that send every network message under the single Logger tag "net". Each
 * message gets a bracketed prefix built from FORMAT_1, FORMAT_2 or FORMAT_3 (the caller's tag, rid
 * and method), followed by the caller's message run through String.format. formatMessage handles
 * null arguments and bad formats by returning an empty or unformatted string instead of throwing,
 * so a logging call does not fail because of its format.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import android.text.TextUtils;
import android.util.Log;

import app.cyclone.Cyclone;
import app.logging.Logger;

import java.util.Locale;

public class NetworkLog {

    public static final String TAG = "net";

    /**
     * Example prefixes: tag "Conn" gives "[Conn]"; rid 7 with method "send" gives "[rid=7][send]";
     * adding tag "t" gives "[rid=7][t][send]".
     */
    public static final String FORMAT_1 = "[%s]";
    public static final String FORMAT_2 = "[rid=%d][%s]";
    public static final String FORMAT_3 = "[rid=%d]%s[%s]";

    public static void d(String tag, String format, Object... objects) {
        Logger.debug(TAG, formatMessage(FORMAT_1, tag) + formatMessage(format, objects));
    }

    public static void e(String tag, String format, Object... objects) {
        Logger.error(TAG, formatMessage(FORMAT_1, tag) + formatMessage(format, objects));
    }

    public static void i(String tag, String format, Object... objects) {
        Logger.info(TAG, formatMessage(FORMAT_1, tag) + formatMessage(format, objects));
    }

    /**
     * Each w variant writes through Logger.error, the same level as e.
     */
    public static void w(String tag, String format, Object... objects) {
        Logger.error(TAG, formatMessage(FORMAT_1, tag) + formatMessage(format, objects));
    }

    public static void d(int rid, String method, String format, Object... objects) {
        Logger.debug(TAG, formatMessage(FORMAT_2, rid, method) + formatMessage(format, objects));
    }

    public static void e(int rid, String method, String format, Object... objects) {
        Logger.error(TAG, formatMessage(FORMAT_2, rid, method) + formatMessage(format, objects));
    }

    public static void i(int rid, String method, String format, Object... objects) {
        Logger.info(TAG, formatMessage(FORMAT_2, rid, method) + formatMessage(format, objects));
    }

    public static void w(int rid, String method, String format, Object... objects) {
        Logger.error(TAG, formatMessage(FORMAT_2, rid, method) + formatMessage(format, objects));
    }

    public static void d(String tag, int rid, String method, String format, Object... objects) {
        // A null or empty tag becomes "", so the FORMAT_3 prefix then reads the same as the
        // FORMAT_2 one, for example "[rid=7][send]".
        String newTag = TextUtils.isEmpty(tag) ? "" : "[" + tag + "]";
        Logger.debug(TAG, formatMessage(FORMAT_3, rid, newTag, method) + formatMessage(format, objects));
    }

    public static void e(String tag, int rid, String method, String format, Object... objects) {
        String newTag = TextUtils.isEmpty(tag) ? "" : "[" + tag + "]";
        Logger.error(TAG, formatMessage(FORMAT_3, rid, newTag, method) + formatMessage(format, objects));
    }

    public static void i(String tag, int rid, String method, String format, Object... objects) {
        String newTag = TextUtils.isEmpty(tag) ? "" : "[" + tag + "]";
        Logger.info(TAG, formatMessage(FORMAT_3, rid, newTag, method) + formatMessage(format, objects));
    }

    public static void w(String tag, int rid, String method, String format, Object... objects) {
        String newTag = TextUtils.isEmpty(tag) ? "" : "[" + tag + "]";
        Logger.error(TAG, formatMessage(FORMAT_3, rid, newTag, method) + formatMessage(format, objects));
    }

    public static void e(String tag, Throwable throwable) {
        // No formatting is applied; a null tag prints as "[null]".
        Logger.error(TAG, "[" + tag + "]", throwable);
    }

    public static void e(String tag, int rid, String method, Throwable throwable, String format, Object... objects) {
        String newTag = TextUtils.isEmpty(tag) ? "" : "[" + tag + "]";
        Logger.error(TAG, formatMessage(FORMAT_3, rid, newTag, method) + formatMessage(format, objects), throwable);
    }

    /**
     * Gives the full stack trace in debug environments and only throwable.toString() otherwise.
     */
    public static String getStackTraceString(Throwable throwable) {
        return Cyclone.env.isDebug ? Log.getStackTraceString(throwable) : throwable.toString();
    }

    /**
     * A null format gives "", and a null array returns the format unchanged. A call with no
     * varargs passes an empty array, so "100%" is still formatted, fails, and yields "". Locale.US
     * keeps digits ASCII. On a format error such as "%d" with a String argument, the error is
     * logged and "" is returned.
     */
    public static String formatMessage(String format, Object... objects) {
        String log;
        if (format == null) {
            log = "";
        } else if (objects == null) {
            log = format;
        } else {
            try {
                log = String.format(Locale.US, format, objects);
            } catch (Exception e) {
                log = "";
                Logger.error(TAG, "formatMessage failed: " + format, e);
            }
        }
        return log;
    }
}
