// Stand-in for the ads SDK's custom download record (the maker's ad service, not here): nothing is recorded.
package com.qq.e.comm.plugin.apkmanager.downloader.flow.custom;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

public final class CustomDownloadRecord {
    private CustomDownloadRecord() {
    }

    public static void onSuccess(ApkDownloadTask task) {
    }

    public static void onFailed(ApkDownloadTask task) {
    }
}
