/*
 * Bridges the downloader library's Log interface to the app's L logger: e, i and w forward tag,
 * message and throwable, while d and v write nothing even though every is...Enabled check reports
 * true, so this adapter never filters out a level.
 */
package com.tencent.blackkey.backend.frameworks.downloadservice;

import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.qzdownloader.module.base.inter.Log;

public class DownloadLog implements Log {

    @Override
    public void e(String tag, String s, Throwable throwable) {
        // Argument order differs from i and w here: the throwable is passed before the message.
        L.e(tag, throwable, s);
    }

    @Override
    public void i(String tag, String s, Throwable throwable) {
        L.i(tag, s, throwable);
    }

    @Override
    public void w(String tag, String s, Throwable throwable) {
        L.w(tag, s, throwable);
    }

    @Override
    public void d(String tag, String s, Throwable throwable) {
        // Debug output is not written; only the argument array is built.
        (new Object[1])[0] = throwable;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isVerboseEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void v(String tag, String s, Throwable throwable) {
        // Verbose output is not written; only the argument array is built.
        (new Object[1])[0] = throwable;
    }
}
