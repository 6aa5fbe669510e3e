// Stand-in for the cloud SDK's HTTP configuration (the maker's cloud storage service): the device
// time in seconds, which the stand-in takes as the server's.
package com.tencent.qcloud.core.http;

public final class HttpConfiguration {
    private HttpConfiguration() {
    }

    public static long getDeviceTimeWithOffset() {
        return System.currentTimeMillis() / 1000;
    }
}
