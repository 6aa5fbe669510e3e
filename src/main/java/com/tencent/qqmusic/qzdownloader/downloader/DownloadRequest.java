/*
 * The url, destination paths, cacheable flag and listener are fixed at construction. Every other
 * setting is a public field the caller fills before handing the request to a downloader, with GET,
 * file mode, keep-alive and a fresh retry config as defaults. Cancellation is a one-way flag.
 * Equality rests on the url and the listener object, so the same url requested by two listeners
 * makes two distinct requests.
 */
package com.tencent.qqmusic.qzdownloader.downloader;

import android.os.Bundle;

import com.tencent.qqmusic.module.common.connect.DownloadRetryConfig;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadCancelable;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One download of a url: where it goes (destination paths, a save path for stream mode, or an
 * output stream), its headers, range and timeouts, and the listener told of the outcome.
 */
public class DownloadRequest {
    private final String url;
    private final String[] dstPaths;
    private final boolean cacheable;
    private final DownloaderBase.DownloadListener listener;
    /**
     * setHeaders copies into this map rather than keeping the caller's map, while getHeaders
     * returns this live map.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Volatile, so a cancel on one thread is seen by the thread running the download; nothing sets
     * it back to false.
     */
    private volatile boolean cancelled;

    public String urlKey;
    public String savePath;
    public String tag;
    public String method = "GET";
    public int downloadType;
    public Bundle extraInfo;
    public Object verifyData;
    public OutputStream outputStream;

    public DownloaderBase.TransferMode transferMode = DownloaderBase.TransferMode.FileMode;
    public long streamStart;
    public long streamEnd;
    public int streamBufferSize;
    public int streamTimeout;
    public int streamOption;

    public long rangeStart;
    public long range;
    public boolean rangeInherited;
    public long targetSize;
    public boolean waitForTargetSize;
    public long lastModified;

    public int connectTimeout;
    public int readTimeout;
    public int timeout;
    public boolean keepAlive = true;
    public boolean proxyEnabled;
    public boolean failWithoutNetwork;
    public boolean checkMd5;
    public DownloadRetryConfig retryConfig = new DownloadRetryConfig();
    /**
     * The reference itself is final; only the cancelable it holds changes, and it changes
     * atomically.
     */
    public final AtomicReference<DownloadCancelable> cancelRef = new AtomicReference<>();

    public DownloadRequest(String url, String[] dstPaths, boolean cacheable, DownloaderBase.DownloadListener listener) {
        this.url = url;
        this.dstPaths = dstPaths;
        this.cacheable = cacheable;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String[] getDstPaths() {
        return dstPaths;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public DownloaderBase.DownloadListener getListener() {
        return listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Bundle getExtra() {
        return extraInfo;
    }

    public Object getVerifyData() {
        return verifyData;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeaders(Map<String, String> headers) {
        // Clearing first means setHeaders(null) leaves no headers, and a new map replaces the old
        // headers rather than merging with them.
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Two requests are the same when they have the same url and the same listener. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadRequest)) {
            return false;
        }
        DownloadRequest other = (DownloadRequest) o;
        // The listener is compared by identity, and url must not be null for equals or hashCode.
        return url.equals(other.url) && listener == other.listener;
    }

    @Override
    public int hashCode() {
        // A null listener adds 0; equal requests share the same listener object, so they hash
        // alike.
        return url.hashCode() * 31 + (listener != null ? listener.hashCode() : 0);
    }
}
