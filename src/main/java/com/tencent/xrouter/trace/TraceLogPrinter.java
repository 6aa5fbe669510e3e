/*
 * Sink for Logger's debug, error and info messages by tag.
 */
package com.tencent.xrouter.trace;

public interface TraceLogPrinter {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void info(String tag, String msg);
}
