// Stand-in for QAPM's device information (the maker's performance monitoring service).
package com.tencent.qapmsdk.common;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
