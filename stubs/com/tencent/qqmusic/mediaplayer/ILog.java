// Stand-in for the maker's audio player SDK: where the SDK's log goes.
package com.tencent.qqmusic.mediaplayer;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void i(String tag, String msg, Throwable tr);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, Throwable tr);

    void e(String tag, String msg, Throwable tr);

    void e(String tag, String msg, Object... args);
}
