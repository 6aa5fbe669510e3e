/*
 * Numbers nine SongType constants from 1 to 9 in the order listed, so a switch over a song's type
 * can use these case numbers. Types not listed read 0.
 */
package com.tencent.blackkey.backend.frameworks.media.audio;

import com.tencent.component.song.definition.SongType;

public final class QualityMapping {
    /**
     * The array is sized to every SongType, so any ordinal is a valid index.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SongType.values().length];

    static {
        $EnumSwitchMapping$0[SongType.LOW_QUALITY.ordinal()] = 1;
        $EnumSwitchMapping$0[SongType.NORMAL.ordinal()] = 2;
        $EnumSwitchMapping$0[SongType.NORMAL_2.ordinal()] = 3;
        $EnumSwitchMapping$0[SongType.KSONG.ordinal()] = 4;
        $EnumSwitchMapping$0[SongType.NORMAL_3.ordinal()] = 5;
        $EnumSwitchMapping$0[SongType.URL.ordinal()] = 6;
        $EnumSwitchMapping$0[SongType.URL_2.ordinal()] = 7;
        $EnumSwitchMapping$0[SongType.RING.ordinal()] = 8;
        $EnumSwitchMapping$0[SongType.LOCAL.ordinal()] = 9;
    }
}
