/*
 * Unchecked share failure that keeps only its message; the ShareChannel argument is accepted but
 * not stored.
 */
package com.tencent.blackkey.backend.frameworks.share.exception;

import com.tencent.blackkey.backend.frameworks.share.channel.ShareChannel;

public final class ShareException extends RuntimeException {
    public ShareException(String message, ShareChannel platform) {
        super(message);
    }
}
