package com.tencent.blackkey.backend.frameworks.statistics;

public final class StatLifecycleMapping {
    /**
     * Maps PageState ordinals to case numbers 1 to 3. Any other state stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[Statistics.PageState.values().length];

    static {
        $EnumSwitchMapping$0[Statistics.PageState.Entered.ordinal()] = 1;
        $EnumSwitchMapping$0[Statistics.PageState.Left.ordinal()] = 2;
        $EnumSwitchMapping$0[Statistics.PageState.Destroyed.ordinal()] = 3;
    }
}
