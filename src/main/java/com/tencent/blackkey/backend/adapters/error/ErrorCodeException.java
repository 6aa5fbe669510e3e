/*
 * Unchecked exception that keeps an integer code alongside its message, readable through getCode.
 */
package com.tencent.blackkey.backend.adapters.error;

public final class ErrorCodeException extends RuntimeException {

    public ErrorCodeException(int code, String message, String key) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    private final int code;

}
