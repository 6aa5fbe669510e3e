/*
 * Gives each of the three listed login types a case number from 1 to 3, indexed by enum ordinal;
 * any other ordinal stays 0.
 */
package com.tencent.blackkey.backend.injects;

import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;

public final class LoginTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginType.values().length];

    static {
        $EnumSwitchMapping$0[LoginType.WECHAT.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginType.PHONE.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginType.QQ.ordinal()] = 3;
    }
}
