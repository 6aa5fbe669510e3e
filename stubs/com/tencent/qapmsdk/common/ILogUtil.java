// Stand-in for QAPM's log (the maker's performance monitoring service): writes to android.util.Log.
package com.tencent.qapmsdk.common;

import android.util.Log;

public class ILogUtil {
    public static String getTAG(Class<?> clazz) {
        return "QAPM_" + clazz.getSimpleName();
    }

    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void exception(String tag, Throwable e) {
        Log.e(tag, "exception", e);
    }
}
