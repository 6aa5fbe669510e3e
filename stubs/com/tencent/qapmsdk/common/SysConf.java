// Stand-in for QAPM's system configuration (the maker's performance monitoring service): the memory
// page size, or the default when it cannot be read.
package com.tencent.qapmsdk.common;

import android.system.Os;
import android.system.OsConstants;

public final class SysConf {
    private SysConf() {
    }

    public static long getScPageSize(long defaultValue) {
        try {
            long size = Os.sysconf(OsConstants._SC_PAGESIZE);
            return size > 0 ? size : defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
