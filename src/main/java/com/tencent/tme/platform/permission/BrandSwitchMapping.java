/*
 * Maps each DeviceInfo.Brand ordinal to a switch case: Xiaomi gets 1, and every other brand keeps
 * 0.
 */
package com.tencent.tme.platform.permission;

import com.tencent.blackkey.common.utils.DeviceInfo;

public final class BrandSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceInfo.Brand.values().length];

    static {
        $EnumSwitchMapping$0[DeviceInfo.Brand.Xiaomi.ordinal()] = 1;
    }
}
