package com.tencent.blackkey.category;

import com.tencent.component.song.definition.SongQuality;

/**
 * 与音质有关的定义
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class SoundQualityMappings {
    // Indexed by SongQuality ordinal: HQ maps to 1, SQ to 2, and every other quality stays 0.
    public static final int[] $EnumSwitchMapping$0 = new int[SongQuality.values().length];

    static {
        $EnumSwitchMapping$0[SongQuality.HQ.ordinal()] = 1;
        $EnumSwitchMapping$0[SongQuality.SQ.ordinal()] = 2;
    }
}
