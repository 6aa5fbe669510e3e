/*
 * Holds the arguments for one streamed song: its type, quality, quality type and the uri query
 * map, from which mid, mediaMid, duration, pay and switch values are read on demand. The companion
 * builds cache file names from three parts, a four-character head chosen by quality type, then an
 * id, then an extension chosen by the same type. Each instance computes its own name once, at
 * construction, from its ids and quality type. toStreamingExtraArgs turns the same data into the
 * generic StreamingExtraArgs form.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import com.tencent.blackkey.backend.frameworks.media.schema.QQMusicMediaParam
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.getQualityType
import com.tencent.blackkey.common.utils.nonEmptyOrDefault
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongQualityTypes
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.definition.SongSwitch
import com.tencent.component.song.definition.SongType
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest

/**
 * As a data class, equals, hashCode and copy use only these four constructor values. The body vars
 * streamingRequest and streamingFileServerMd5 take no part in equality and are not carried over by
 * copy.
 */
data class QQMusicStreamingExtraArgs(
        val songType: SongType,
        val quality: SongQuality,
        val uriQueryData: Map<String, String>,
        val type: SongQualityUtil.QualityType
) {

    companion object {
        const val DOWNLOAD_SONG_FILE_END_M4A = ".m4a"

        const val DOWNLOAD_SONG_FILE_END_MP3 = ".mp3"

        const val DOWNLOAD_SONG_FILE_END_FLAC = ".flac"

        const val DOWNLOAD_SONG_FILE_END_APE = ".ape"

        const val DOWNLOAD_SONG_FILE_END_OGG = ".ogg"

        const val DOWNLOAD_SONG_FILE_END_TKM = ".tkm"

        const val DOWNLOAD_SONG_ENCRYPT_FILE_END = ".efe"

        const val QQMUSIC_CACHE_SONG_FILE_END = ".mqcc"

        /**
         * The id is picked by nonEmptyOrDefault from mediaMid and mid, and the quality type comes
         * from getQualityType on the same args.
         */
        @JvmStatic
        fun getFileName(args: QQMusicStreamingExtraArgs): String {
            return getFileName(nonEmptyOrDefault(args.mediaMid, args.mid), args.getQualityType())
        }

        /**
         * Uses the handle's md5 or sha1, picked by nonEmptyOrDefault, as the id in place of a mid.
         */
        fun getFileName(songInfo: SongHandle, @SongQualityTypes songBitRateType: Int): String {
            return getFileName(nonEmptyOrDefault(songInfo.md5, songInfo.sha1), songBitRateType)
        }

        /**
         * An empty head means the type is outside the table, so the result is "" rather than a
         * name. For example, type 8 with mid "abc" gives "F000abc.flac", while type 28 gives "".
         */
        fun getFileName(mid: String, @SongQualityTypes songBitRateType: Int): String {
            val head = getFileHead(songBitRateType)
            return if (head.isEmpty()) {
                ""
            } else {
                head + mid + getFileExt(songBitRateType)
            }
        }

        /**
         * Covers types 0 to 27, the same range as getFileHead, so the two tables must change
         * together. Any other type leaves the bare "." default, but getFileName never appends it
         * because such a type also has an empty head.
         */
        fun getFileExt(@SongQualityTypes songBitRateType: Int): String {
            var ext = "."
            when (songBitRateType) {
                0 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                1 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                2 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                3 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                4 -> ext = DOWNLOAD_SONG_FILE_END_OGG
                5 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                6 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                7 -> ext = DOWNLOAD_SONG_FILE_END_APE
                8 -> ext = DOWNLOAD_SONG_FILE_END_FLAC
                9 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                10 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                11 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                12 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                13 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                14 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                15 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                16 -> ext = DOWNLOAD_SONG_FILE_END_OGG
                17 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                18 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                19 -> ext = DOWNLOAD_SONG_FILE_END_APE
                20 -> ext = DOWNLOAD_SONG_FILE_END_FLAC
                21 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                22 -> ext = DOWNLOAD_SONG_FILE_END_M4A
                23 -> ext = DOWNLOAD_SONG_FILE_END_MP3
                24 -> ext = DOWNLOAD_SONG_FILE_END_TKM
                25 -> ext = DOWNLOAD_SONG_FILE_END_TKM
                26 -> ext = DOWNLOAD_SONG_FILE_END_FLAC
                27 -> ext = DOWNLOAD_SONG_FILE_END_MP3
            }
            return ext
        }

        /**
         * Types 0 to 27 each get a distinct head, and any other type returns "". getFileName
         * treats that empty value as the signal that no file name exists.
         */
        fun getFileHead(@SongQualityTypes songBitRateType: Int): String {
            var head = ""
            when (songBitRateType) {
                0 -> head = "C100"
                1 -> head = "C200"
                2 -> head = "C400"
                3 -> head = "M500"
                4 -> head = "O600"
                5 -> head = "C600"
                6 -> head = "M800"
                7 -> head = "A000"
                8 -> head = "F000"
                9 -> head = "L200"
                10 -> head = "L400"
                11 -> head = "L500"
                12 -> head = "C1L0"
                13 -> head = "C2L0"
                14 -> head = "C4L0"
                15 -> head = "M5L0"
                16 -> head = "O6L0"
                17 -> head = "C6L0"
                18 -> head = "M8L0"
                19 -> head = "A0L0"
                20 -> head = "F0L0"
                21 -> head = "R200"
                22 -> head = "R400"
                23 -> head = "R500"
                24 -> head = "KC40"
                25 -> head = "KC80"
                26 -> head = "RS01"
                27 -> head = "RS02"
            }
            return head
        }

        /**
         * Works as a Comparator: the result is negative when a's value is below b's, zero when
         * they are equal and positive otherwise.
         */
        @JvmStatic
        fun compare(a: SongQuality, b: SongQuality): Int {
            return a.value - b.value
        }
    }

    var streamingRequest: StreamingRequest? = null

    var streamingFileServerMd5: String? = null

    /**
     * Computed once while the object is built, so the name stays the same afterwards even if the
     * map's contents change.
     */
    private val fileName: String = getFileName(this@QQMusicStreamingExtraArgs)

    /**
     * A missing or non-numeric duration entry becomes 0.
     */
    private val duration: Long = uriQueryData[QQMusicMediaParam.duration.name]?.toLongOrNull() ?: 0

    /**
     * A missing mid becomes "" instead of null, so the file-name code always receives a string.
     */
    val mid: String
        get() = uriQueryData[QQMusicMediaParam.mid.name] ?: ""

    val externalUri: String?
        get() = uriQueryData[QQMusicMediaParam.externalUri.name]

    val mediaMid: String
        get() = uriQueryData[QQMusicMediaParam.mediaMid.name] ?: ""

    /**
     * True only for the exact lowercase string "true". Values such as "TRUE" or "1" give false.
     */
    val needPay: Boolean
        get() = uriQueryData[QQMusicMediaParam.pay.name] == "true"

    val canDownload: Boolean
        get() = SongSwitch.canDownload(songSwitch)

    /**
     * A missing or non-integer value becomes 0, and that 0 is what canDownload passes to
     * SongSwitch.
     */
    val songSwitch: Int
        get() = uriQueryData[QQMusicMediaParam.songSwitch.name]?.toIntOrNull() ?: 0

    fun getFileName(): String = fileName

    /**
     * The same song's args in the form that the url manager, CacheSongManager and
     * AudioFirstPieceManager take.
     */
    fun toStreamingExtraArgs(): StreamingExtraArgs = StreamingExtraArgs(
        SongSource.of(songType.value),
        QualityLevel.of(quality.value),
        uriQueryData,
        if (type == SongQualityUtil.QualityType.Download) SongQualityUtils.PlayMode.Download else SongQualityUtils.PlayMode.Play
    )

    fun getDuration(): Long = duration
}
