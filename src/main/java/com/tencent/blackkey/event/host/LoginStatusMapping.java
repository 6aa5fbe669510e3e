/*
 * The array is sized to every LoginStatus constant and filled at class load from the current
 * ordinals, so reordering the enum keeps it correct; constants not listed stay at 0.
 */
package com.tencent.blackkey.event.host;

import com.tencent.blackkey.backend.frameworks.login.LoginStatus;

// Switch indices for LoginStatus values, looked up by ordinal.
public final class LoginStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginStatus.values().length];

    static {
        $EnumSwitchMapping$0[LoginStatus.LOGIN.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginStatus.REFRESH.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginStatus.REFRESH_KEY.ordinal()] = 3;
        $EnumSwitchMapping$0[LoginStatus.NULL.ordinal()] = 4;
    }
}
