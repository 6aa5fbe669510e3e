/*
 * Receives debug messages with an SDK level, a library path and a throwable.
 */
package com.tencent.base.dalvik;

public interface IDvmLogger {
    void dvmDebugOutput(int sdkInt, String soPath, String msg, Throwable exception);
}
