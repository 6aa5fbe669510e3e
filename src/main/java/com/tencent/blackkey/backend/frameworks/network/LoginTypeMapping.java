/*
 * Maps each LoginType constant, by ordinal, to a small case number: WECHAT 1, QQ 2, PHONE 3; every
 * other constant keeps the array default of 0.
 */
package com.tencent.blackkey.backend.frameworks.network;

import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;

public final class LoginTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginType.values().length];

    static {
        $EnumSwitchMapping$0[LoginType.WECHAT.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginType.QQ.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginType.PHONE.ordinal()] = 3;
    }
}
