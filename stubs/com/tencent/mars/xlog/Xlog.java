// Stand-in for Mars xlog (the maker's log library): no log file is written; each message goes to
// android.util.Log under its tag.
package com.tencent.mars.xlog;

import android.util.Log;

import com.tencent.mars.xlog.a.b;

public class Xlog implements b {
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
    }

    /** The messages go to android.util.Log either way: there is no file to keep them in. */
    public static void setConsoleLogOpen(boolean isOpen) {
    }

    private static void write(int priority, String tag, String fileName, String log) {
        Log.println(priority, tag, "[" + fileName + "] " + log);
    }

    @Override
    public void logV(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log) {
        write(Log.VERBOSE, tag, fileName, log);
    }

    @Override
    public void logD(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log) {
        write(Log.DEBUG, tag, fileName, log);
    }

    @Override
    public void logI(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log) {
        write(Log.INFO, tag, fileName, log);
    }

    @Override
    public void logW(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log) {
        write(Log.WARN, tag, fileName, log);
    }

    @Override
    public void logE(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log) {
        write(Log.ERROR, tag, fileName, log);
    }

    @Override
    public void appenderFlush(boolean isSync) {
    }
}
