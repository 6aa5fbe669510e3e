package com.tencent.qqmusic.qzdownloader.downloader.strategy;

/** Told whether a download through an address picked for a host succeeded. */
public interface DownloadStrategyCallback {
    void onResult(String host, String address, boolean succeed);
}
