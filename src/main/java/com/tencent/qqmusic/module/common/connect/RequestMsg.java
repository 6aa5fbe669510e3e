package com.tencent.qqmusic.module.common.connect;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A download as its callers describe it: the url, headers, method and timeouts, a tag that keys
 * it, its type, extra information handed back with the outcome, and in stream mode the byte range,
 * buffer and timeout of the stream; the key the downloader files it under, the offset it resumes
 * from, and the size it fetches up to (waiting there for more when waitForDownloadSize is set).
 */
public class RequestMsg {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();

    public String tag;
    public String method = "GET";
    public int downloadType;
    public int connectTimeout;
    public int readTimeout;
    public Bundle extraInfo;

    public boolean streamMode;
    public long streamStart;
    public long streamEnd;
    public int streamBufferSize;
    public int streamTimeout;
    public int streamOption;

    public String urlKey;
    public long range;
    public boolean rangeInherited;
    public long downloadSize;
    public boolean waitForDownloadSize;

    public RequestMsg(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The extra information (may be null) that the caller gets back with the outcome. */
    public Bundle getExtras() {
        return extraInfo;
    }

    @Override
    public String toString() {
        return "RequestMsg{url=" + url + ", tag=" + tag + ", headers=" + headers + "}";
    }
}
