/*
 * Static logging facade over a single lazily created CryptLog that writes to "app.log"; each
 * static level method passes its tag and message to log with a fixed numeric level, and only
 * exception also forwards a Throwable.
 */
package com.tencent.wns.client;

import support.net.wns.log.CryptLog;

public class AppLog extends CryptLog {
    /**
     * Volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    public static volatile AppLog instance;

    public static AppLog getInstance() {
        if (instance == null) {
            synchronized (AppLog.class) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new AppLog();
                }
            }
        }
        return instance;
    }

    public static final void verbose(String tag, String msg) {
        getInstance().log(2, tag, msg, null);
    }

    public AppLog() {
        super(true, "app.log");
    }

    public static final void debug(String tag, String msg) {
        getInstance().log(1, tag, msg, null);
    }

    public static final void info(String tag, String msg) {
        getInstance().log(4, tag, msg, null);
    }

    public static final void warn(String tag, String msg) {
        getInstance().log(16, tag, msg, null);
    }

    public static final void error(String tag, String msg) {
        getInstance().log(8, tag, msg, null);
    }

    public static final void exception(String tag, String msg, Throwable th) {
        getInstance().log(16, tag, msg, th);
    }
}
