/*
 * Turns a song type, a SongQuality level, a download-or-play intent and a switch bitmask into an
 * integer quality code, and turns that code into a bitrate. It also builds quality masks from file
 * sizes and from switch flags. Both mask builders set bit 1 shl quality.value, so NORMAL is 2, HQ
 * is 4 and SQ is 8, and SongQualitySwitch ANDs the two masks. The four-argument
 * getBitrateFromQuality chains getQualityType into the Int overload, so an unsupported
 * combination's -1 ends as bitrate 0.
 */
package com.tencent.component.song

import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongQualityTypes
import com.tencent.component.song.definition.SongSwitch
import com.tencent.component.song.definition.SongType
import com.tencent.component.song.remotesource.entity.SongFileGson

import kotlin.jvm.JvmStatic

object SongQualityUtil {

    /**
     * Chooses which of the paired codes getQualityType returns: Play takes the first and Download
     * the second.
     */
    enum class QualityType {
        /** 下载 */
        Download,

        /** 播放 */
        Play,
    }

    /**
     * 根据音质和歌的类型获取音质码率
     */
    @JvmStatic
    fun getBitrateFromQuality(songType: SongType, quality: SongQuality, type: QualityType, songSwitch: Int)
        = getBitrateFromQuality(getQualityType(songType, quality, type, songSwitch))

    /**
     * 将[SongFileGson]中包含的文件大小信息转换成[SongQuality]掩码。
     */
    @JvmStatic
    internal fun getFileSwitchForAudioStreaming(file: SongFileGson): Int {
        // A file with no positive sizes yields 0; for example, with size96aac and sizeFlac set the
        // mask is 2 or 8 = 10.
        var s = 0
        if (file.size96aac > 0) {
            s = s or (1 shl SongQuality.NORMAL.value)
        }
        // A trial file sets the same NORMAL bit as a 96 AAC file.
        if (file.sizeTry > 0) {
            s = s or (1 shl SongQuality.NORMAL.value)
        }
        if (file.size192Aac > 0) {
            s = s or (1 shl SongQuality.HQ.value)
        }
        if (file.sizeFlac > 0) {
            s = s or (1 shl SongQuality.SQ.value)
        }
        return s
    }

    /**
     * 将[SongSwitch]的状态转换成音频流化用的[SongQuality]掩码
     */
    @JvmStatic
    internal fun getPlayableSwitchForAudioStreaming(songSwitch: Int): Int {
        var s = 0
        // Trial play alone is enough to set the NORMAL bit.
        if (SongSwitch.canPlayNormal(songSwitch) || SongSwitch.canTryPlay(songSwitch)) {
            s = s or (1 shl SongQuality.NORMAL.value)
        }
        if (SongSwitch.canPlayHQ(songSwitch)) {
            s = s or (1 shl SongQuality.HQ.value)
        }
        if (SongSwitch.canPlaySQ(songSwitch)) {
            s = s or (1 shl SongQuality.SQ.value)
        }
        return s
    }

    /**
     * 获取[SongQualityTypes]音质类型，不支持的组合返回-1
     */
    @JvmStatic
    @SongQualityTypes
    fun getQualityType(songType: SongType, quality: SongQuality, qualityType: QualityType, songSwitch: Int): Int {
        val isPlay = when (qualityType) {
            QualityType.Download -> false
            QualityType.Play -> true
        }
        return when(songType) {
            // These types have no code for any quality.
            SongType.LOCAL, SongType.URL, SongType.URL_2 -> -1
            SongType.NORMAL, SongType.NORMAL_2, SongType.NORMAL_3 -> when(quality) {
                SongQuality.NULL -> -1
                SongQuality.LOW -> 1
                // 不能播放但可试听
                SongQuality.NORMAL -> if (!SongSwitch.canPlay(songSwitch) &&
                        SongSwitch.canTryPlay(songSwitch)) {
                    // Code 27 is returned for play and download alike and is absent from the
                    // bitrate table, which gives 0 for it.
                    27
                } else {
                    // For example, NORMAL for Play gives code 2 (96), and for Download code 3
                    // (128).
                    isPlay.pick(2, 3)
                }
                SongQuality.HQ -> isPlay.pick(5, 6)
                SongQuality.SQ -> 8
            }
            SongType.LOW_QUALITY -> when(quality) {
                SongQuality.NULL -> -1
                SongQuality.LOW -> 13
                SongQuality.NORMAL -> isPlay.pick(14, 15)
                SongQuality.HQ -> isPlay.pick(17, 18)
                SongQuality.SQ -> 20
            }
            SongType.RING -> when(quality) {
                SongQuality.NORMAL -> isPlay.pick(22, 23)
                SongQuality.LOW -> 21
                SongQuality.NULL, SongQuality.HQ, SongQuality.SQ -> -1
            }
            SongType.KSONG -> when(quality) {
                SongQuality.NORMAL -> 24
                SongQuality.HQ -> 25
                SongQuality.NULL, SongQuality.LOW, SongQuality.SQ -> -1
            }
        }
    }

    @JvmStatic
    fun getBitrateFromQuality(@SongQualityTypes quality: Int): Int = when (quality) {
        // Codes are grouped by bitrate; anything unlisted, such as -1 or 27, falls to 0.
        0, 12 -> 24
        1, 9, 13, 21 -> 48
        2, 10, 14, 22, 24 -> 96
        3, 11, 15, 23 -> 128
        4, 5, 16, 17 -> 192
        6, 18, 25 -> 320
        7, 8, 19, 20 -> 700
        26 -> 2400
        else -> 0
    }

    /** 为true时取[a]，否则取[b] */
    private fun <T> Boolean.pick(a: T, b: T): T = if (this) a else b
}
