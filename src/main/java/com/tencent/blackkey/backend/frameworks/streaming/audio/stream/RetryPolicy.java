/*
 * Decides whether a failed read should be retried. It allows one retry per URI, after 1000 ms, and
 * only when the cause is an HttpReadException with result state -12. In every other case it
 * returns -1, meaning do not retry.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.stream;

import android.net.Uri;

import com.tencent.blackkey.media.download.error.HttpReadException;

import java.io.IOException;

public class RetryPolicy {
    private Uri uri;
    private int retryCount;

    public long getRetryDelay(IOException exception) {
        Throwable cause = exception.getCause();
        if (!(cause instanceof HttpReadException)) {
            return -1L;
        }
        HttpReadException readException = (HttpReadException) cause;
        // For example, the first matching failure returns 1000 and sets the count to 1. A second
        // one returns -1 until setUri is called with a different URI.
        if (readException.getResultState() != -12 || this.retryCount >= 1) {
            return -1L;
        }
        this.retryCount++;
        return 1000L;
    }

    public void setUri(Uri uri) {
        // This resets the retry count only when the URI changes, so setting the same URI again
        // keeps the count. A null argument throws NullPointerException here.
        if (!uri.equals(this.uri)) {
            this.retryCount = 0;
        }
        this.uri = uri;
    }
}
