package com.tencent.blackkey.media.download.error;

/**
 * Download failure that also records a source string; the cause may be null.
 */
public class DownloadException extends Exception {
    private final String source;

    // The second argument becomes the exception message; the first is not kept.
    public DownloadException(String msg, String localizedMsg, String source, Throwable throwable) {
        super(localizedMsg, throwable);
        this.source = source;
    }

    public DownloadException(String msg, String localizedMsg, String source) {
        this(msg, localizedMsg, source, null);
    }
    public String getSource() {
        return source;
    }
}
