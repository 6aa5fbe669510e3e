package com.tencent.qqmusic.qzdownloader.downloader;

/** Names the cached file of a url. */
public interface UrlNameProvider {
    String getName(String url);
}
