// Stand-in for the maker's video cache proxy SDK: the log sink the app hands to VideoManager.
package com.tencent.qqmusic.proxy;

public interface ILogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
