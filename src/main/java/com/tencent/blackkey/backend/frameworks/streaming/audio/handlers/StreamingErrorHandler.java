/*
 * Decides whether a streaming IOException may be retried, allowing a fixed number of retries per
 * URI for one HTTP read result state and resetting the count when the URI changes.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.handlers;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.tencent.blackkey.media.player.exceptions.HttpReadException;

import java.io.IOException;

public class StreamingErrorHandler {
    private static final int STREAMING_ERROR_RETRY_LIMIT = 1;

    private int streamingRetryCount;
    @Nullable
    private Uri currentUri;

    /**
     * 返回 -1 表示不能处理
     */
    public long onStreamingError(IOException e) {
        Throwable cause = e.getCause();
        // 流式播放异常，而且是 timeout, 继续尝试
        if (cause instanceof HttpReadException) {
            HttpReadException readException = (HttpReadException) cause;
            // With a limit of 1, only the first matching error for the current URI returns 1000; a
            // second one falls through to -1 until onUriChanged sees a different URI.
            if (readException.getResultState() == -12 && streamingRetryCount < STREAMING_ERROR_RETRY_LIMIT) {
                streamingRetryCount++;
                return 1000;
            }
        }
        return -1L;
    }

    public void onUriChanged(Uri uri) {
        if (!uri.equals(currentUri)) {
            streamingRetryCount = 0;
        }
        currentUri = uri;
    }
}
