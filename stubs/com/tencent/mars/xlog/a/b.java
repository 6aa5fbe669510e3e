// Stand-in for the log appender interface of Mars xlog (the maker's log library), under the name
// its caller imports: one method a level, with the caller's place, process and thread.
package com.tencent.mars.xlog.a;

public interface b {
    void logV(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log);

    void logD(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log);

    void logI(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log);

    void logW(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log);

    void logE(String tag, String fileName, String funcName, int line, int pid, long tid, long maintid, String log);

    void appenderFlush(boolean isSync);
}
