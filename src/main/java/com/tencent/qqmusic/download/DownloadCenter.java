package com.tencent.qqmusic.download;

import com.tencent.qqmusic.download.core.api.config.LogListener;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;

import java.util.Collections;
import java.util.Map;

/**
 * The downloader's shared state: its switches (proxying, retrying, wake lock, disabled), the log
 * listener, and the count of finished downloads.
 */
public final class DownloadCenter {
    private static final String TAG = "DownloadCenter";
    private static final DownloadCenter INSTANCE = new DownloadCenter();

    /** An on/off setting of the downloader. */
    public static final class Switch {
        private final boolean enabled;

        Switch(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** Downloads go straight to their hosts: no proxy. */
    private static final Switch PROXY_SWITCH = new Switch(false);
    /** A download that failed for want of a network is retried. */
    private static final Switch RETRY_POLICY = new Switch(true);

    private static volatile LogListener logListener;

    private int succeeded;
    private int failed;
    private long bytes;

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static Switch getProxySwitch() {
        return PROXY_SWITCH;
    }

    public static Switch getRetryPolicy() {
        return RETRY_POLICY;
    }

    /** Hosts to fetch from another ip, for testing; none is set. */
    public static Map<String, String> getTestIpMap() {
        return Collections.emptyMap();
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isWakeLockEnabled() {
        return false;
    }

    /** Counts one attempt: its outcome and the bytes it received. */
    public synchronized void onDownloadFinished(boolean success, long length, long recvRate) {
        if (success) {
            succeeded++;
            bytes += Math.max(length, 0);
        } else {
            failed++;
        }
        Logger.debug(TAG, "finished " + succeeded + " ok, " + failed + " failed, " + bytes + " bytes; last rate " + recvRate);
    }

    public void notifySuccess(String url, DownloadResult result) {
        Logger.info(TAG, "download succeeded: " + url + " " + result);
    }

    public void notifyFailure(String url, DownloadResult result) {
        Logger.info(TAG, "download failed: " + url + " " + result);
    }
}
