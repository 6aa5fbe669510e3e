/*
 * Filled once when the class loads, so a switch over QualityLevel can look up a small case number
 * from an ordinal. NULL through SQ get 1 to 5, and any other constant keeps 0.
 */
package com.tencent.component.song.definition;

// Switch case indices for QualityLevel, indexed by ordinal.
public final class QualitySwitchMapping {
    /**
     * Sized by values().length, so every ordinal has a slot even for constants not given a number
     * below.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[QualityLevel.values().length];

    static {
        $EnumSwitchMapping$0[QualityLevel.NULL.ordinal()] = 1;
        $EnumSwitchMapping$0[QualityLevel.LOW.ordinal()] = 2;
        $EnumSwitchMapping$0[QualityLevel.NORMAL.ordinal()] = 3;
        $EnumSwitchMapping$0[QualityLevel.HQ.ordinal()] = 4;
        $EnumSwitchMapping$0[QualityLevel.SQ.ordinal()] = 5;
    }
}
