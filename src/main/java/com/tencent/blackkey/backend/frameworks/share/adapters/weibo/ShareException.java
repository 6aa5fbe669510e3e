/*
 * An unchecked exception that carries a message and an optional cause for a failed share.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

/**
 * 分享时发生异常
 */
public final class ShareException extends RuntimeException {

    public ShareException(String message, Throwable cause) {
        super(message, cause);
    }
}
