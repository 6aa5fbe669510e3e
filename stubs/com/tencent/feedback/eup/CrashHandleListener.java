// Stand-in for the crash report SDK's listener (the maker's crash report service): asked for extra
// data while a crash is saved.
package com.tencent.feedback.eup;

public interface CrashHandleListener {
    byte[] getCrashExtraData(boolean isNativeCrashed, String processName, String threadName, String crashMessage,
                             int crashType, long crashTime);

    boolean onCrashSaving(boolean isNativeCrashed, String processName, String threadName, String crashMessage,
                          int crashType, long crashTime, String dumpFile, String analyUrl, String crashStack,
                          String excName);

    String getCrashExtraMessage(boolean isNativeCrashed, String processName, String threadName, String crashMessage,
                                int crashType, long crashTime);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    void onCrashHandleStart(boolean isNativeCrashed);
}
