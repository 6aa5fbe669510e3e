package com.tencent.blackkey.media.stream;

/**
 * 与清晰度有关的定义
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class VideoResolutionMappings {
    // Two identical tables indexed by VideoResolution ordinal. NULL through Original map to 1
    // through 6, and any constant not listed here reads as 0.
    public static final int[] $EnumSwitchMapping$0 = new int[VideoResolution.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[VideoResolution.NULL.ordinal()] = 1;
        $EnumSwitchMapping$0[VideoResolution.P270.ordinal()] = 2;
        $EnumSwitchMapping$0[VideoResolution.P480.ordinal()] = 3;
        $EnumSwitchMapping$0[VideoResolution.P720.ordinal()] = 4;
        $EnumSwitchMapping$0[VideoResolution.P1080.ordinal()] = 5;
        $EnumSwitchMapping$0[VideoResolution.Original.ordinal()] = 6;
        // This array is allocated in the block rather than at its declaration, so this line must
        // stay before the writes below.
        $EnumSwitchMapping$1 = new int[VideoResolution.values().length];
        $EnumSwitchMapping$1[VideoResolution.NULL.ordinal()] = 1;
        $EnumSwitchMapping$1[VideoResolution.P270.ordinal()] = 2;
        $EnumSwitchMapping$1[VideoResolution.P480.ordinal()] = 3;
        $EnumSwitchMapping$1[VideoResolution.P720.ordinal()] = 4;
        $EnumSwitchMapping$1[VideoResolution.P1080.ordinal()] = 5;
        $EnumSwitchMapping$1[VideoResolution.Original.ordinal()] = 6;
    }
}
