// Stand-in for the dual-SIM SDK's start (the maker's tmsdk, whose server is not here): the start
// fails, and the callback is never called.
package tmsdk.common;

import android.content.Context;

import dualsim.common.InitCallback;

public final class TMDUALSDKContext {
    private TMDUALSDKContext() {
    }

    public static void setTMSDKLogEnable(boolean enable) {
    }

    public static boolean init(Context context, String appId, String appKey, InitCallback callback) {
        return false;
    }
}
