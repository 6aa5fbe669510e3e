// Stand-in for the ads SDK's download adapter (the maker's ad service, not here): runs the download it wraps.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.core;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.downloader.ApkDownloader;

public class FlowDownloaderAdapter implements ApkDownloader {
    private final ApkDownloader downloader;

    public FlowDownloaderAdapter(ApkDownloader downloader, ApkDownloadTask task) {
        this.downloader = downloader;
    }

    @Override
    public void start() {
        downloader.start();
    }

    @Override
    public int getErrorCode() {
        return downloader.getErrorCode();
    }

    @Override
    public String getErrorMessage() {
        return downloader.getErrorMessage();
    }

    @Override
    public long getTcs() {
        return downloader.getTcs();
    }

    @Override
    public long getTs() {
        return downloader.getTs();
    }

    @Override
    public String getDownloadInfo() {
        return downloader.getDownloadInfo();
    }
}
