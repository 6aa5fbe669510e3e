// Stand-in for the ads SDK's switches (the maker's ad service, not here): each switch has its default.
package com.qq.e.comm.plugin.util;

public final class SwitchUtil {
    private SwitchUtil() {
    }

    public static boolean isOn(String name, int defaultValue, int onValue) {
        return defaultValue == onValue;
    }
}
