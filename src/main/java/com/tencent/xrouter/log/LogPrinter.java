/*
 * Sink that takes debug, error, info and warn messages by tag.
 */
package com.tencent.xrouter.log;

public interface LogPrinter {

    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

}
