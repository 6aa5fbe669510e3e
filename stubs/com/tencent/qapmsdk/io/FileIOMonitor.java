// Stand-in for QAPM's file I/O monitor (the maker's performance monitoring service): never started.
package com.tencent.qapmsdk.io;

public class FileIOMonitor {
    private static final FileIOMonitor INSTANCE = new FileIOMonitor();

    public static FileIOMonitor getInstance() {
        return INSTANCE;
    }

    public boolean getStartStatus() {
        return false;
    }

    /** The count and bytes of file I/O: none is watched. */
    public static long[] getIOStatus() {
        return new long[] {0, 0};
    }
}
