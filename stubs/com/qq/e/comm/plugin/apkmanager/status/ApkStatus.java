// Stand-in for the ads SDK's download statuses (the maker's ad service, not here): 1 installed, 4 downloading, 8 downloaded, 16 failed, 32 paused, 64 cancelled, as the callers set them.
package com.qq.e.comm.plugin.apkmanager.status;

public final class ApkStatus {
    private ApkStatus() {
    }

    public static boolean isInstalled(int status) {
        return status == 1;
    }

    public static boolean isDownloading(int status) {
        return status == 4;
    }

    public static boolean isDownloaded(int status) {
        return status == 8;
    }

    public static boolean isPaused(int status) {
        return status == 32;
    }
}
