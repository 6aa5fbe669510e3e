package com.tencent.qqmusic.component.log;

/**
 * The log of the components (the tag parser, the visualizers): they write through a {@link LogProxy}
 * that the host sets, so their lines reach the app's own log.
 */
public final class Logger {

    private Logger() {
    }

    /** Where a component's log lines go: debug, info and error, with or without a throwable. */
    public interface LogProxy {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);
    }
}
