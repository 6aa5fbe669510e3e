// Stand-in for the crash report SDK (the maker's crash report service, not here). Nothing is
// uploaded: the settings are taken, and a caught exception is written to android.util.Log and
// reported as not sent.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void setLogAble(boolean logAble, boolean detail) {
    }

    public static void setProductVersion(Context context, String version) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }

    public static void setDeviceModel(Context context, String deviceModel) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void initCrashReport(Context context, CrashHandleListener listener, Object uploadListener,
                                       boolean enabled, CrashStrategyBean strategy) {
    }

    public static void initNativeCrashReport(Context context, String dumpDir, boolean enabled) {
    }

    /** The test crash of a debug menu: there is no native part, so it crashes in Java. */
    public static void testNativeCrash() {
        throw new RuntimeException("test crash");
    }

    /** Returns whether the exception was reported: it never is. */
    public static boolean handleCatchException(Thread thread, Throwable e, String message, byte[] extra) {
        Log.w(TAG, "caught in " + thread.getName() + ": " + message, e);
        return false;
    }
}
