/*
 * Maps a Throwable through ErrorCodeMapper once, at construction, and keeps the two resulting
 * numbers with the cause.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report;

public final class ErrorInfo {
    private int errorCode;
    private long durationMs;
    private final Throwable cause;

    public ErrorInfo(Throwable cause) {
        this.cause = cause;
        parseError(this.cause);
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final long getDurationMs() {
        return durationMs;
    }

    public final Throwable getCause() {
        return cause;
    }

    private final void parseError(Throwable e) {
        // A null cause leaves both numbers at 0.
        if (e == null) {
            return;
        }

        ErrorCodeMapper.ReportCode reportCode = ErrorCodeMapper.INSTANCE.fromThrowable(e);
        errorCode = reportCode.getError();
        durationMs = reportCode.getErrorCode();
    }
}
