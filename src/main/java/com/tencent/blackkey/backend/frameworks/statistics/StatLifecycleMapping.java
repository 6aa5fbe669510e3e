/*
 * Maps the LifecycleState ordinals of Entered, Left and Destroyed to the case numbers 1, 2 and 3;
 * the slot of any other state value stays 0.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

public final class StatLifecycleMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[Statistics.LifecycleState.values().length];

    static {
        $EnumSwitchMapping$0[Statistics.LifecycleState.Entered.ordinal()] = 1;
        $EnumSwitchMapping$0[Statistics.LifecycleState.Left.ordinal()] = 2;
        $EnumSwitchMapping$0[Statistics.LifecycleState.Destroyed.ordinal()] = 3;
    }
}
