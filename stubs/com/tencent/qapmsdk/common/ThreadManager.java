// Stand-in for QAPM's threads (the maker's performance monitoring service): one monitor thread.
package com.tencent.qapmsdk.common;

import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadManager {
    private static HandlerThread monitorThread;

    private ThreadManager() {
    }

    public static synchronized Looper getMonitorThreadLooper() {
        if (monitorThread == null) {
            monitorThread = new HandlerThread("QAPM_Monitor");
            monitorThread.start();
        }
        return monitorThread.getLooper();
    }
}
