package com.tencent.qqmusic.qzdownloader.downloader.strategy;

import com.tencent.qqmusic.net.http.HttpRequest;

/**
 * What the downloader's user decides per url: the queue (priority) a host's downloads run in,
 * last changes to a request before it connects, and the url actually fetched.
 */
public interface DownloadStrategy {

    /** Each priority has its own queue of download threads, named by getName. */
    enum Priority {
        COMMON, SPECIFIC1;

        public String getName() {
            return name().toLowerCase();
        }

        public static int size() {
            return values().length;
        }
    }

    Priority getPriority(String url, String host);

    void onConnectionOpened(String url, String host, HttpRequest request);

    String resolveUrl(String url);
}
