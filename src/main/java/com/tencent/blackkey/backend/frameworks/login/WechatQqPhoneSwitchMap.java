/*
 * Maps LoginType ordinals to 1, 2 and 3 for WECHAT, QQ and PHONE; every other constant maps to 0.
 */
package com.tencent.blackkey.backend.frameworks.login;

import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;

// Ordinal lookup table for switches over LoginType
public final class WechatQqPhoneSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginType.values().length];

    static {
        $EnumSwitchMapping$0[LoginType.WECHAT.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginType.QQ.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginType.PHONE.ordinal()] = 3;
    }
}
