// Stand-in for the ads SDK's downloader decorator (the maker's ad service, not here): runs the download it wraps.
package com.qq.e.comm.plugin.apkmanager.downloader.decorator;

import com.qq.e.comm.plugin.apkmanager.downloader.ApkDownloader;
import com.qq.e.comm.plugin.apkmanager.downloader.ProgressListener;

public class DownloaderDecorator implements ApkDownloader {
    private final ApkDownloader downloader;
    private ProgressListener progressListener;

    public DownloaderDecorator(ApkDownloader downloader, DownloadPolicy policy) {
        this.downloader = downloader;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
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
