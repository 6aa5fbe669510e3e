/*
 * Unchecked exception carrying only a message, for storage failures.
 */
package com.tencent.blackkey.storage.error;

/**
 * 存储相关异常
 */

public final class StorageException extends RuntimeException {
    public StorageException(String msg) {
        super(msg);
    }
}
