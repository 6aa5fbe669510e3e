/*
 * Treats a song as VIP when its quality level has any one of three SongQualityFlags bits set; the
 * three checks are OR-ed, so one match is enough.
 */
package com.tencent.blackkey.backend.adapters.download;

import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongQualityFlags;

import kotlin.jvm.JvmStatic;

public final class DownloadFormatUtil {
    private DownloadFormatUtil() {
    }

    @JvmStatic
    public static final boolean isVipSong(SongHandle song) {
        return SongQualityFlags.hasFlag1048576(song.getQualityLevel()) ||
                SongQualityFlags.hasFlag2097152(song.getQualityLevel()) ||
                SongQualityFlags.hasFlag4194304(song.getQualityLevel());
    }
}
