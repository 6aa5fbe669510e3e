// Stand-in for the ads SDK's download status flags (the maker's ad service, not here): no flag marks a download as cancelled, paused, interrupted or recoverable.
package com.qq.e.comm.plugin.apkmanager;

public final class DownloadStatusFlags {
    private DownloadStatusFlags() {
    }

    public static boolean isCanceled(int status) {
        return false;
    }

    public static boolean isPaused(int status) {
        return false;
    }

    public static boolean isInterrupted(int status) {
        return false;
    }

    public static boolean isRecoverable(int status) {
        return false;
    }

    public static String getMessage(int status) {
        return "download failed (" + status + ")";
    }
}
