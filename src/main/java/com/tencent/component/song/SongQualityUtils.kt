/*
 * Maps song availability and a requested quality to format bit masks, format ids and bitrates.
 * getFormatMask builds the mask from the file sizes in SongFiles, and toFormatMask builds it from
 * an int of quality flags. Both set one bit per QualityLevel, at the position given by that
 * level's value. resolveFormatId picks a format id from the source, quality, play-or-download mode
 * and flag int. getFormatId passes that id through getBitrate, so it returns the bitrate of the
 * resolved id, not the id itself.
 */
package com.tencent.component.song

import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.model.json.SongFiles

object SongQualityUtils {
    /**
     * Play selects the first id of each choose pair in resolveFormatId; Download selects the
     * second.
     */
    enum class PlayMode {
        Download, Play
    }

    @JvmStatic
    fun getFormatMask(d: SongFiles): Int {
        var s = 0
        // The 96 AAC and try sizes both set the same NORMAL bit. For example, size96Aac > 0 and
        // sizeFlac > 0 sets only the NORMAL and SQ bits.
        if (d.size96Aac > 0L) {
            s = s or 1.shl(QualityLevel.NORMAL.value)
        }
        if (d.sizeTry > 0L) {
            s = s or 1.shl(QualityLevel.NORMAL.value)
        }
        if (d.size192Aac > 0L) {
            s = s or 1.shl(QualityLevel.HQ.value)
        }
        if (d.sizeFlac > 0L) {
            s = s or 1.shl(QualityLevel.SQ.value)
        }
        return s
    }

    @JvmStatic
    fun toFormatMask(i: Int): Int {
        var s = 0
        // Either flag sets the NORMAL bit, mirroring how getFormatMask treats the two
        // normal-quality sizes.
        if (SongQualityFlags.hasFlag2(i) || SongQualityFlags.hasFlag16384(i)) {
            s = s or 1.shl(QualityLevel.NORMAL.value)
        }
        if (SongQualityFlags.hasFlag4(i)) {
            s = s or 1.shl(QualityLevel.HQ.value)
        }
        if (SongQualityFlags.hasFlag8(i)) {
            s = s or 1.shl(QualityLevel.SQ.value)
        }
        return s
    }

    @JvmStatic
    fun getBitrate(formatId: Int): Int {
        // Ids outside these lists, including -1 and 27, give 0.
        return when (formatId) {
            0, 12 -> {
                24
            }
            1, 9, 13, 21 -> {
                48
            }
            2, 10, 14, 22, 24 -> {
                96
            }
            3, 11, 15, 23 -> {
                128
            }
            4, 5, 16, 17 -> {
                192
            }
            6, 18, 25 -> {
                320
            }
            7, 8, 19, 20 -> {
                700
            }
            26 -> {
                2400
            }
            else -> {
                0
            }
        }
    }

    @JvmStatic
    fun getFormatId(source: SongSource, quality: QualityLevel, mode: PlayMode, useAac: Int): Int {
        val formatId = resolveFormatId(source, quality, mode, useAac)
        val bitRate = getBitrate(formatId)
        // A -1 id from resolveFormatId, for local or URL songs or an unsupported quality, ends as
        // bitrate 0.
        return bitRate
    }

    /**
     * Returns to0 when the condition holds; with isPlay, the first argument is the play id.
     */
    private fun <T> choose(condition: Boolean, to0: T, to1: T) = if (condition) to0 else to1

    @JvmStatic
    fun resolveFormatId(source: SongSource, quality: QualityLevel, mode: PlayMode, useAac: Int): Int {
        val isPlay = mode == PlayMode.Play
        // Used as an expression, this when must cover every SongSource, so adding a source needs a
        // new branch here.
        return when (source) {
            // 本地 / URL : 直接返回
            SongSource.LOCAL,
            SongSource.URL,
            SongSource.URL_2 ->
                -1
            // 普通歌曲
            SongSource.NORMAL,
            SongSource.NORMAL_2,
            SongSource.NORMAL_3 ->
                when (quality) {
                    QualityLevel.NULL ->
                        -1
                    QualityLevel.LOW ->
                        1
                    QualityLevel.NORMAL -> {
                        when {
                            // flag2 is tested first, so when both flags are set the result is 2 or
                            // 3. Only flag16384 on its own yields 27, which getBitrate maps to 0.
                            // The else branch gives the same 2 or 3.
                            SongQualityFlags.hasFlag2(useAac) -> choose(isPlay, 2, 3)
                            SongQualityFlags.hasFlag16384(useAac) -> 27
                            else -> choose(isPlay, 2, 3)
                        }
                    }
                    QualityLevel.HQ ->
                        choose(isPlay, 5, 6)
                    QualityLevel.SQ ->
                        8
                }
            SongSource.LOW_QUALITY ->
                when (quality) {
                    QualityLevel.NULL ->
                        -1
                    QualityLevel.LOW ->
                        13
                    QualityLevel.NORMAL ->
                        choose(isPlay, 14, 15)
                    QualityLevel.HQ ->
                        choose(isPlay, 17, 18)
                    QualityLevel.SQ ->
                        20
                }
            SongSource.RING ->
                when (quality) {
                    // Ring sources have no HQ or SQ format, so these give -1.
                    QualityLevel.NULL,
                    QualityLevel.HQ,
                    QualityLevel.SQ ->
                        -1
                    QualityLevel.LOW ->
                        21
                    QualityLevel.NORMAL ->
                        choose(isPlay, 22, 23)
                }
            SongSource.KSONG ->
                when (quality) {
                    QualityLevel.NULL,
                    QualityLevel.LOW,
                    QualityLevel.SQ ->
                        -1
                    QualityLevel.NORMAL ->
                        24
                    QualityLevel.HQ ->
                        25
                }
        }
    }
}
