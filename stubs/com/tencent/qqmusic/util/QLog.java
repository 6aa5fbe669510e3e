// Stand-in for the maker's video SDK: its log sink interface, which the app implements to take the
// SDK's log output. Each method returns what android.util.Log's would (a byte count, or 0).
package com.tencent.qqmusic.util;

public interface QLog {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int w(String tag, Throwable tr);
}
