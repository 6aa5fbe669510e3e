package com.tencent.qqmusic.qzdownloader.downloader.strategy;

import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;

/** Writes to the download log how each host's download went and through which address. */
public final class DownloadStrategyRecorder {
    private DownloadStrategyRecorder() {
    }

    public static void record(String host, String address, DownloadResult result) {
        Logger.info("DownloadStrategy", "host " + host + " via " + address + ": " + result.getStatus());
    }
}
