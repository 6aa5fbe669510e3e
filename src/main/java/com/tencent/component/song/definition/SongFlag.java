/*
 * Reads and writes bit 1 of a song's flag, leaving every other bit as it was.
 */
package com.tencent.component.song.definition;

import com.tencent.component.song.SongInfo;

public class SongFlag {

    private static final int FLAG_MATCH_FAIL = 1 << 1;

    public static boolean isMatchFail(SongInfo song) {
        return (song.flag() & FLAG_MATCH_FAIL) > 0;
    }

    public static void setIsMatchFail(SongInfo song, boolean isFail) {
        int flag = song.flag();
        // With flag 5, marking failure gives 7 (5 | 2), and clearing it from 7 gives 5 again (7 &
        // ~2).
        song.setFlag(isFail ? (flag | FLAG_MATCH_FAIL) : (flag & ~FLAG_MATCH_FAIL));
    }
}
