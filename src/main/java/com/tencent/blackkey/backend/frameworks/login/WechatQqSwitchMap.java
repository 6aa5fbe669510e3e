/*
 * Holds two separate tables, each indexed by LoginType ordinal, with the same values: WECHAT maps
 * to 1 and QQ to 2, and every other constant maps to 0.
 */
package com.tencent.blackkey.backend.frameworks.login;

import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType;

// Ordinal lookup tables for switches over LoginType
public final class WechatQqSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[LoginType.WECHAT.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginType.QQ.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[LoginType.values().length];
        $EnumSwitchMapping$1[LoginType.WECHAT.ordinal()] = 1;
        $EnumSwitchMapping$1[LoginType.QQ.ordinal()] = 2;
    }
}
