package com.tencent.portal;

/**
 * Diagnostic sink for portal messages (see Portal.setLogger). Debug and warning default to
 * nothing, so a logger that only cares for info and errors implements those two.
 */
public interface Logger {

    default void d(String tag, String msg) {
    }

    void e(String tag, String msg);

    void i(String tag, String msg);

    default void w(String tag, String msg) {
    }

}
