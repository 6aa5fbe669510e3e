// Stand-in for the ads SDK's downloader (the maker's ad service, not here): what a download tells when it ends.
package com.qq.e.comm.plugin.apkmanager.downloader;

public interface ApkDownloader {
    void start();

    int getErrorCode();

    String getErrorMessage();

    long getTcs();

    long getTs();

    String getDownloadInfo();
}
