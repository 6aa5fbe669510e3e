/*
 * Wraps a song's source, quality level, play mode and a string map of media info, and derives a
 * cache file name and typed accessors from them. The constructor stores the inputs, then builds
 * fileName from the map's mediaMid or mid plus a type code from StreamUtils.songKeySecondary,
 * which getQualityCode and getFileExtension turn into a prefix and an extension. Equality and
 * hashing use only the four constructor inputs, so two instances with the same inputs match
 * whatever player they carry.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.StreamUtils
import com.tencent.blackkey.common.utils.nonEmptyOrDefault
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.component.song.definition.SongSource
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest

class StreamingExtraArgs {
    val songType: SongSource
    val quality: QualityLevel
    private val uriQueryData: Map<String, String>
    val type: SongQualityUtils.PlayMode
    val uri: String? = null
    /**
     * Mutable, and left out of equals, hashCode and toString.
     */
    var player: StreamingRequest? = null

    val fileName: String

    constructor(
        songType: SongSource, quality: QualityLevel, uriQueryData: Map<String, String>,
        type: SongQualityUtils.PlayMode
    ) {
        this.songType = songType
        this.quality = quality
        this.uriQueryData = uriQueryData
        this.type = type
        // This must run after uriQueryData is assigned, because buildFileName reads mediaMid and
        // mid from the map through this instance.
        fileName = buildFileName(this)
        // A missing or non-numeric duration entry yields 0.
        durationMs = uriQueryData[MediaInfoKey.duration.name]?.toLongOrNull() ?: 0L
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is StreamingExtraArgs) {
            return false
        }
        // fileName and durationMs are derived from these fields, so they need no separate
        // comparison.
        return songType == o.songType
                && quality == o.quality
                && uriQueryData == o.uriQueryData
                && type == o.type
    }

    override fun hashCode(): Int {
        var result = songType?.hashCode() ?: 0
        result = 31 * result + (quality?.hashCode() ?: 0)
        result = 31 * result + uriQueryData.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QQMusicStreamingExtraArgs(songType=$songType, quality=$quality, uriQueryData=$uriQueryData, type=$type)"
    }

    val durationMs: Long
    val isAvailable: Boolean
        get() = SongQualityFlags.hasExtendedFlag(songSwitch)
    val mediaMid: String
        get() = uriQueryData[MediaInfoKey.mediaMid.name] ?: ""
    val mid: String
        get() = uriQueryData[MediaInfoKey.mid.name] ?: ""
    val isPay: Boolean
        get() = uriQueryData[MediaInfoKey.pay.name] == "true"
    val externalUri: String?
        get() = uriQueryData[MediaInfoKey.externalUri.name]
    val songSwitch: Int
        get() = uriQueryData[MediaInfoKey.songSwitch.name]?.toIntOrNull() ?: 0

    companion object {
        /**
         * The result is negative when q1 has the smaller value, zero when the values are equal and
         * positive otherwise.
         */
        @JvmStatic
        fun compareQualities(q1: QualityLevel, q2: QualityLevel): Int =
            q1.value - q2.value

        /**
         * The quality parameter lets a caller build the name for another quality of the same song,
         * and it defaults to the instance's own.
         */
        @JvmStatic
        @JvmOverloads
        fun buildFileName(info: StreamingExtraArgs, quality: QualityLevel = info.quality): String {
            // The id is mediaMid or mid, chosen by nonEmptyOrDefault.
            return nonEmptyOrDefault(
                info.mediaMid,
                info.mid
            ).joinFileName(StreamUtils.songKeySecondary(info, quality))
        }

        // Builds "<quality code><id><extension>"; empty when the type has no quality code.
        fun String.joinFileName(type: Int): String = getQualityCode(type).let {
            // For type 3 and id "abc" this gives "M500abc.mp3". Any type outside 0 to 27 has no
            // code, so the result is empty.
            if (it.isEmpty()) {
                ""
            } else {
                "$it${this}${getFileExtension(type)}"
            }
        }

        /**
         * Every type from 0 to 27 has an extension here. The "." fallback is reached only for
         * types that getQualityCode also leaves empty, so joinFileName never emits it.
         */
        fun getFileExtension(type: Int): String {
            return when (type) {
                0, 1, 2, 5, 9, 10, 12, 13, 14, 17, 21, 22 -> ".m4a"
                3, 6, 11, 15, 18, 23, 27 -> ".mp3"
                4, 16 -> ".ogg"
                7, 19 -> ".ape"
                8, 20, 26 -> ".flac"
                24, 25 -> ".tkm"
                else -> "."
            }
        }

        /**
         * Each code is four characters long. An unknown type gives an empty string, which
         * joinFileName turns into an empty file name.
         */
        fun getQualityCode(type: Int): String {
            return when (type) {
                0 -> "C100"
                1 -> "C200"
                2 -> "C400"
                3 -> "M500"
                4 -> "O600"
                5 -> "C600"
                6 -> "M800"
                7 -> "A000"
                8 -> "F000"
                9 -> "L200"
                10 -> "L400"
                11 -> "L500"
                12 -> "C1L0"
                13 -> "C2L0"
                14 -> "C4L0"
                15 -> "M5L0"
                16 -> "O6L0"
                17 -> "C6L0"
                18 -> "M8L0"
                19 -> "A0L0"
                20 -> "F0L0"
                21 -> "R200"
                22 -> "R400"
                23 -> "R500"
                24 -> "KC40"
                25 -> "KC80"
                26 -> "RS01"
                27 -> "RS02"
                else -> ""
            }
        }
    }
}
