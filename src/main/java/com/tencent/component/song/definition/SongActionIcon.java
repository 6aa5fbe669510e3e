/*
 * Tests single bits of a song's icon value: bit 0 for hasNoCopyRight, bit 13 for isNewVipSong and
 * bit 14 for hasNotPublish. Any negative icon answers false for all three.
 */
package com.tencent.component.song.definition;

import com.tencent.component.song.SongInfo;

import org.jetbrains.annotations.NotNull;

public class SongActionIcon {
    private static final int ICON_SONG_HAS_COPYRIGHT = 1 << 0;     //版权图标
    private static final int ICON_IS_NEW_VIP = 1 << 13;     // VIP图标
    private static final int ICON_NOT_PUBLISH = 1 << 14;    // 未发布


    /**
     * 歌曲是否无版权
     */
    public static boolean hasNoCopyRight(@NotNull SongInfo song) {
        // A negative icon has its sign bit set; -1, for example, has every bit set and would
        // otherwise pass each test.
        if (song.icon() < 0) {
            return false;
        }

        return (song.icon() & ICON_SONG_HAS_COPYRIGHT) > 0;
    }

    /**
     * 歌曲是否未发布
     */
    public static boolean hasNotPublish(@NotNull SongInfo song) {
        if (song.icon() < 0) {
            return false;
        }

        return (song.icon() & ICON_NOT_PUBLISH) > 0;
    }

    /**
     * 是否新VIP歌曲
     */
    public static boolean isNewVipSong(@NotNull SongInfo song) {
        if (song.icon() < 0) {
            return false;
        }
        return (song.icon() & ICON_IS_NEW_VIP) > 0;
    }
}
