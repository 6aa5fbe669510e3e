package com.tencent.tme.platform.permission;

import com.tencent.blackkey.common.utils.DeviceUtils;

public final class BrandSwitchMapping {
    /**
     * Sized to the enum count; only one brand is set to 1, and every other ordinal stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DeviceUtils.Brand.values().length];

    static {
        $EnumSwitchMapping$0[DeviceUtils.Brand.Xiaomi.ordinal()] = 1;
    }
}
