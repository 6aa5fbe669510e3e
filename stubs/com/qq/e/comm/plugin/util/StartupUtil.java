// Stand-in for the ads SDK's StartupUtil (the maker's ad service, not here): does nothing.
package com.qq.e.comm.plugin.util;

import android.content.Context;

public final class StartupUtil {
    private StartupUtil() {
    }

    public static void init(Context context) {
    }
}
