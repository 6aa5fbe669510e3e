/*
 * Sorts integer error codes into retryable or not: exactly four fixed codes return true, and every
 * other value returns false.
 */
package com.tencent.blackkey.backend.frameworks.network;

public final class RetryErrorCodes {

    public static final boolean isRetryableError(int code) {
        if (code != 1000012 && code != 1100008 && code != 1100010 && code != 1100016) {
            return false;
        }
        return true;
    }
}
