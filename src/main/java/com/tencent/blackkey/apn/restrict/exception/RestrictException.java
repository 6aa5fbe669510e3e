/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.tencent.blackkey.apn.restrict.exception;

public final class RestrictException extends RuntimeException {
    public RestrictException(String message) {
        super(message);
    }
}
