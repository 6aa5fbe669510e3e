/*
 * Lookup table indexed by SongSource ordinal that gives branch numbers 1 to 6 for the six listed
 * constants.
 */
package com.tencent.blackkey.song.quality;

import com.tencent.component.song.definition.SongSource;

/*
* 存储了歌曲品质枚举到分支序号的映射关系
*/
public final class SongQualityMappings {
    /**
     * Sized by values().length so every ordinal is a valid index; unlisted constants keep 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SongSource.values().length];

    static {
        $EnumSwitchMapping$0[SongSource.NORMAL.ordinal()] = 1;
        $EnumSwitchMapping$0[SongSource.NORMAL_2.ordinal()] = 2;
        $EnumSwitchMapping$0[SongSource.NORMAL_3.ordinal()] = 3;
        $EnumSwitchMapping$0[SongSource.LOW_QUALITY.ordinal()] = 4;
        $EnumSwitchMapping$0[SongSource.RING.ordinal()] = 5;
        $EnumSwitchMapping$0[SongSource.KSONG.ordinal()] = 6;
    }
}
