package com.tencent.qqmusic.qzdownloader.module.common;

import com.tencent.qqmusic.download.support.log.Logger;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/** Resolves a host to an ip for the downloader and keeps the answer until a connection to it fails. */
public final class DnsResolver {
    private static final DnsResolver INSTANCE = new DnsResolver();

    private final Map<String, String> cache = new HashMap<>();

    public static DnsResolver getInstance() {
        return INSTANCE;
    }

    /** The host's ip, or null when it does not resolve. */
    public String resolve(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        synchronized (cache) {
            String ip = cache.get(host);
            if (ip != null) {
                return ip;
            }
        }
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            synchronized (cache) {
                cache.put(host, ip);
            }
            return ip;
        } catch (Exception e) {
            Logger.error("DnsResolver", "resolve " + host + " failed", e);
            return null;
        }
    }

    public void invalidate(String host) {
        synchronized (cache) {
            cache.remove(host);
        }
    }
}
