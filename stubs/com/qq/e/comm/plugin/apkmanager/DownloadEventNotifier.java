// Stand-in for the ads SDK's download events (the maker's ad service, not here): nobody listens.
package com.qq.e.comm.plugin.apkmanager;

public final class DownloadEventNotifier {
    private DownloadEventNotifier() {
    }

    public static void notifyStart(ApkDownloadTask task) {
    }

    public static void notifySuccess(ApkDownloadTask task) {
    }

    public static void notifyFailed(ApkDownloadTask task) {
    }
}
