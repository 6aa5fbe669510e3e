/*
 * Storage failure whose localized message is always a fixed text, whatever message was passed in.
 */
package com.tencent.blackkey.media.download.error;

public class StorageFullException extends Exception {
    public StorageFullException(String msg) {
        super(msg);
    }

    @Override
    public String getLocalizedMessage() {
        return "存储空间不足";
    }
}
