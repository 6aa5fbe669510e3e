/*
 * Runnable base whose final run() logs the formatted name at info level and then calls the
 * subclass's execute(), so the log line always comes before the work.
 */
package com.tencent.portal.internal;

import com.tencent.portal.Portal;

public abstract class NamedRunnable implements Runnable {

    private final static String TAG = "NamedRunnable";

    protected final String name;

    public NamedRunnable(String format, Object... args) {
        name = Util.format(format, args);
    }

    @Override public final void run() {
        Portal.logger().i(TAG,"execute: " + name);
        execute();
    }

    protected abstract void execute();
}
