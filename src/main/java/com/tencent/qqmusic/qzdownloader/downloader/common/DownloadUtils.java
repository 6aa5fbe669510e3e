package com.tencent.qqmusic.qzdownloader.downloader.common;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/** Url checks and parts for the downloader. */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** An http or https url with a host. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        URL parsed = parse(url);
        return parsed != null && !TextUtils.isEmpty(parsed.getHost());
    }

    /** The host, without the port; null for a url that does not parse. */
    public static String getHost(String url) {
        URL parsed = parse(url);
        return parsed == null ? null : parsed.getHost();
    }

    /** The authority as written in the url: the host and, when given, its port. */
    public static String getDomain(String url) {
        URL parsed = parse(url);
        return parsed == null ? null : parsed.getAuthority();
    }

    /** The port the url names, or -1. */
    public static int getPort(String url) {
        URL parsed = parse(url);
        return parsed == null ? -1 : parsed.getPort();
    }

    public static boolean isValidPort(int port) {
        return port > 0 && port <= 65535;
    }

    private static URL parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
