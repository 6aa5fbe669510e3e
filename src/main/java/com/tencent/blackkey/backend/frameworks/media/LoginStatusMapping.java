/*
 * Maps each LoginStatus ordinal to a case number: REFRESH to 1, LOGIN to 2 and NULL to 3. Any
 * other constant keeps the array's default of 0.
 */
package com.tencent.blackkey.backend.frameworks.media;

import com.tencent.blackkey.backend.frameworks.login.LoginStatus;

public final class LoginStatusMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginStatus.values().length];

    static {
        $EnumSwitchMapping$0[LoginStatus.REFRESH.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginStatus.LOGIN.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginStatus.NULL.ordinal()] = 3;
    }
}
