/*
 * Checked exception that records the failing provider and the uri string next to its message and
 * optional cause.
 */
package com.tencent.blackkey.media.player.exceptions;

/**
 * 提供资源的源可报错，使其返回 Exception 告诉业务层哪个 provider 出了问题。
 */

public class StreamSourceException extends Exception {
    private final String provider;
    private final String uriString;

    public StreamSourceException(String provider, String msg, String uriString) {
        // Delegates to the four-argument constructor with a null cause.
        this(provider, msg, uriString, null);
    }

    public String getProvider() {
        return provider;
    }

    public String getUriString() {
        return uriString;
    }

    public StreamSourceException(String provider, String msg, String uriString, Throwable loader) {
        super(msg, loader);
        this.provider = provider;
        this.uriString = uriString;
    }
}
