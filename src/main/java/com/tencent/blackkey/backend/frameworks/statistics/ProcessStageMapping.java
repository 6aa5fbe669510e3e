/*
 * Maps the AppState ordinals of Initiating, ForegroundRunning and BackgroundRunning to the case
 * numbers 1, 2 and 3; the slot of any other AppState value stays 0.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

import com.tencent.blackkey.appstate.AppState;

public final class ProcessStageMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AppState.values().length];

    static {
        $EnumSwitchMapping$0[AppState.Initiating.ordinal()] = 1;
        $EnumSwitchMapping$0[AppState.ForegroundRunning.ordinal()] = 2;
        $EnumSwitchMapping$0[AppState.BackgroundRunning.ordinal()] = 3;
    }
}
