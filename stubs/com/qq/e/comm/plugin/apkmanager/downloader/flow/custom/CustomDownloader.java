// Stand-in for the ads SDK's custom downloader (the maker's ad service, not here): never enabled.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.custom;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.downloader.flow.event.DownloadEvent;

public final class CustomDownloader {
    private CustomDownloader() {
    }

    public static boolean isEnabled(ApkDownloadTask task) {
        return false;
    }

    public static void clear(ApkDownloadTask task) {
    }

    public static void stop(DownloadEvent event) {
    }

    public static void fallbackToSdk(DownloadEvent event) {
    }
}
