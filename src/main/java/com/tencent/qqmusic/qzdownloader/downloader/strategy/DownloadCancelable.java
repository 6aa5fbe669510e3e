package com.tencent.qqmusic.qzdownloader.downloader.strategy;

/** Told how each url's download ended, so it can drop or keep what it holds for it. */
public interface DownloadCancelable {
    void onResult(String url, boolean succeed);
}
