/*
 * Builds two int tables when the class loads, each sized to VideoQuality.values().length so every
 * constant has a slot. Code can then turn a VideoQuality into a small number by indexing with its
 * ordinal.
 */
package com.tencent.blackkey.media.stream;

/**
 * 与清晰度有关的定义
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class VideoResolutionMappings {
    // Two identical tables indexed by VideoQuality ordinal. NULL through Original map to 1
    // through 6, and any constant not listed here reads as 0.
    public static final int[] $EnumSwitchMapping$0 = new int[VideoQuality.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[VideoQuality.NULL.ordinal()] = 1;
        $EnumSwitchMapping$0[VideoQuality.P270.ordinal()] = 2;
        $EnumSwitchMapping$0[VideoQuality.P480.ordinal()] = 3;
        $EnumSwitchMapping$0[VideoQuality.P720.ordinal()] = 4;
        $EnumSwitchMapping$0[VideoQuality.P1080.ordinal()] = 5;
        $EnumSwitchMapping$0[VideoQuality.Original.ordinal()] = 6;
        // Filled with the same values as the first table, so P720, for example, reads 4 from
        // either one.
        $EnumSwitchMapping$1 = new int[VideoQuality.values().length];
        $EnumSwitchMapping$1[VideoQuality.NULL.ordinal()] = 1;
        $EnumSwitchMapping$1[VideoQuality.P270.ordinal()] = 2;
        $EnumSwitchMapping$1[VideoQuality.P480.ordinal()] = 3;
        $EnumSwitchMapping$1[VideoQuality.P720.ordinal()] = 4;
        $EnumSwitchMapping$1[VideoQuality.P1080.ordinal()] = 5;
        $EnumSwitchMapping$1[VideoQuality.Original.ordinal()] = 6;
    }
}
