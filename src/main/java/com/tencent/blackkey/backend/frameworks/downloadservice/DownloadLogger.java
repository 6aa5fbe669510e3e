/*
 * Supplies the download library's DownloadConfig logging hooks. Every level reports as enabled,
 * info and warning calls pass straight to L, and error calls go to L.e with the throwable placed
 * before the message.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice;

import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.download.core.logging.config.DownloadConfig;

public class DownloadLogger implements DownloadConfig {
    /**
     * All five level checks return true, so no level is reported as disabled; what reaches the log
     * is decided by the per-level methods below.
     */
    @Override
    public boolean isVerboseEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        // Verbose output is discarded.
        (new Object[1])[0] = tr;
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        L.i(tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        // Debug output is discarded.
        (new Object[1])[0] = tr;
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        L.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        L.e(tag, tr, msg);
    }
}
