/*
 * Static logging facade that forwards every call to the logger object returned by
 * PushGlobal.getLogger, tagging each message with a fixed level number: 2 for verbose, 4 for
 * debug, 8 for info and 16 for error. The two-argument overloads pass a null throwable.
 */
package com.tencent.component.thirdpartypush.e;

import com.tencent.component.thirdpartypush.PushGlobal;

public class Logger {

    public static void logVerbose(String tag, String msg) {
        logVerbose(tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void logDebug(String tag, String msg) {
        logDebug(tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        logInfo(tag, msg, null);
    }

    /**
     * The level number is the only difference between the four three-argument methods; how it is
     * shown or filtered is left to onPrintLog.
     */
    public static void logVerbose(String tag, String msg, Throwable e) {
        PushGlobal.getLogger().onPrintLog(2, tag, msg, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        PushGlobal.getLogger().onPrintLog(16, tag, msg, e);
    }

    public static void logDebug(String tag, String msg, Throwable e) {
        PushGlobal.getLogger().onPrintLog(4, tag, msg, e);
    }

    public static void logInfo(String tag, String msg, Throwable e) {
        PushGlobal.getLogger().onPrintLog(8, tag, msg, e);
    }
}
