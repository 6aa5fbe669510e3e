/*
 * DownloadException subtype that forwards code, message, flag and cause, always passing -1L as the
 * second argument.
 */
package com.tencent.blackkey.backend.frameworks.download.exception;

public final class DownloadErrorException extends DownloadException {

    public DownloadErrorException(int code, String msg, boolean bl, Throwable throwable) {
        super(code, -1L, msg, bl, throwable);
    }
}
