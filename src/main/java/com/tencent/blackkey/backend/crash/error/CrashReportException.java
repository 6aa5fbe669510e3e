/*
 * Declares a final checked Throwable whose only state is the reason message handed to its
 * constructor.
 */
package com.tencent.blackkey.backend.crash.error;

public final class CrashReportException extends Throwable {
    public CrashReportException(String reason) {
        super(reason);
    }
}
