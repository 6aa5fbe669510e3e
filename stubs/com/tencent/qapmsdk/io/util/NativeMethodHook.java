// Stand-in for QAPM's native hook (the maker's performance monitoring service): its library is
// never loaded.
package com.tencent.qapmsdk.io.util;

public final class NativeMethodHook {
    public static boolean iosoLoadSign = false;

    private NativeMethodHook() {
    }
}
