/*
 * Lookup table indexed by ProductChannel ordinal for a switch: ENTERPRISE maps to case 1, DEBUG to
 * case 2, and every other channel stays 0.
 */
package com.tencent.blackkey.backend.adapters.crashinfo;

import com.tencent.blackkey.backend.api.executors.user.CommonParamExecutor.ProductChannel;

public final class UserTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ProductChannel.values().length];

    static {
        $EnumSwitchMapping$0[ProductChannel.ENTERPRISE.ordinal()] = 1;
        $EnumSwitchMapping$0[ProductChannel.DEBUG.ordinal()] = 2;
    }
}
