// Stand-in for QAPM's app information (the maker's performance monitoring service): when the
// process started, in wall-clock milliseconds.
package com.tencent.qapmsdk.common;

import android.os.Process;
import android.os.SystemClock;

public final class AppInfo {
    private AppInfo() {
    }

    public static long launchTime() {
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
