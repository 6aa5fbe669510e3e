package com.tencent.qqmusic.download.core.api.config;

import com.tencent.qqmusic.net.http.HttpRequest;

/** Where the downloader's requests are logged and reported, and whether they are. */
public interface LogListener {
    void log(HttpRequest request);

    boolean isLogEnabled();

    boolean isReportEnabled();
}
