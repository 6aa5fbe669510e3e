package com.tencent.qqmusic.module.common.http;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * HTTP helpers: an HTTP proxy from host and port, a byte range header value.
 */
public final class HttpUtil {

    private HttpUtil() {
    }

    public static Proxy buildProxy(String host, int port) {
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }

    /**
     * The Range header value for bytes start to end, both included, e.g. "bytes=0-1".
     */
    public static String formatRange(long start, long end) {
        return "bytes=" + start + "-" + end;
    }
}
