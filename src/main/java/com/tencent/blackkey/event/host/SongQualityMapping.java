/*
 * Filled at class load from SongQuality ordinals: SQ, HQ and NORMAL get 1 to 3, and any other
 * constant keeps the array's default of 0.
 */
package com.tencent.blackkey.event.host;

import com.tencent.component.song.definition.SongQuality;

// Switch indices for SongQuality values, looked up by ordinal.
public final class SongQualityMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[SongQuality.values().length];

    static {
        $EnumSwitchMapping$0[SongQuality.SQ.ordinal()] = 1;
        $EnumSwitchMapping$0[SongQuality.HQ.ordinal()] = 2;
        $EnumSwitchMapping$0[SongQuality.NORMAL.ordinal()] = 3;
    }
}
