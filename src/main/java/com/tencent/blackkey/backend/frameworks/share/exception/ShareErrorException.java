/*
 * Unchecked share failure that keeps only its message; the platform code is accepted but not
 * stored.
 */
package com.tencent.blackkey.backend.frameworks.share.exception;

public final class ShareErrorException extends RuntimeException {
    public ShareErrorException(int platform, String message) {
        super(message);
    }
}
