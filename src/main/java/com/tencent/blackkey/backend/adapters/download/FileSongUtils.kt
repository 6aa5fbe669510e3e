/*
 * Builds the name a downloaded song is saved under, in the form "artists - title
 * [formatId]extension". getDownloadFileName resolves a format id from the song's type and the
 * requested quality and hands it to buildFileName. buildFileName joins the artist part and title,
 * cuts them to 60 characters, appends the tail, then strips characters that are not allowed in
 * file names and control characters. buildArtistPart joins singer names with & within 30
 * characters, and falls back to the album title when no singer fits.
 */
package com.tencent.blackkey.backend.adapters.download

import android.text.TextUtils
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.definition.QualityLevel
import java.util.regex.Pattern

object FileSongUtils {
    private lateinit var TAG: String

    private const val MAX_NAME_LENGTH = 60 // 文件名最多60个字符
    private const val MAX_ARTIST_LENGTH = 30
    private const val SEPARATOR = "&"

    init {
        FileSongUtils.TAG = "FileSongUtils";
    }

    /**
     * 下载的文件名称，按照  歌曲名称.mp3 这种类型显示
     */
    fun getDownloadFileName(song: SongHandle, quality: QualityLevel)
            : String {
        val formatId = SongQualityUtils.resolveFormatId(
                song.type,
                quality,
                SongQualityUtils.PlayMode.Download,
                useAac = song.qualityLevel
        )

        return buildFileName(song, formatId)
    }

    /**
     * 命名规则：歌手 - 歌曲名 [格式ID]文件格式
     */
    fun buildFileName(song: SongHandle, formatId: Int): String {
        val exName = StreamingExtraArgs.getFileExtension(formatId)

        if (TextUtils.isEmpty(exName)) {
            L.warn(TAG, "[getDownloadSongName] exName is empty")
        }

        // When the format has no extension the tail ends in .mp3; e.g. formatId 5 with an empty
        // extension gives " [5].mp3".
        val tail = " [$formatId]" + (if (TextUtils.isEmpty(exName)) ".mp3" else exName)

        val builder = StringBuilder()

        builder.append(buildArtistPart(song))
        builder.append(song.name)

        // Only artist part plus title is cut, never the tail. E.g. a 4-character artist part and a
        // 70-character title keep their first 60 characters before " [formatId]ext" is added.
        truncateTo(builder, MAX_NAME_LENGTH)

        builder.append(orDefault(tail, ".mp3"))

        var result = builder.toString()

        // Removes characters that file systems reject in names. Each one is passed through
        // Pattern.quote so that regex metacharacters such as |, * and ? match literally.
        for (ch in arrayOf<String>("/", "<", ">", ":", "|", "\"", "\\", "?", "*")) {
            result =
                result.replace(Pattern.quote(ch).toRegex(), "")
        }

        val sb = StringBuilder()
        val count = result.length
        // Checks one char at a time by its bytes in the default charset. The tests below assume an
        // encoding like UTF-8, where ASCII is one byte and U+0080 to U+00A0 are two bytes starting
        // with 194.
        for (i in 0 until count) {
            val ch = result.substring(i, i + 1)
            val bytes = ch.toByteArray() // default charset
            if (bytes.size == 1) {
                if ((bytes[0] >= 0 && bytes[0] <= 31) || bytes[0] == 127.toByte()) {
                    // control characters
                    if (bytes[0] == 9.toByte()) {
                        // tab
                        sb.append(ch)
                    }
                    continue
                }
            } else if (bytes.size == 2) {
                // Kotlin bytes are signed, so the range -128 to -96 is the second byte 0x80 to
                // 0xA0.
                if (bytes[0] == java.lang.Byte.valueOf(194.toByte()) && bytes[1] >= -128 && bytes[1] <= -96) { // unicode control characters C2 80 -
                    // C2 A0
                    continue
                }
            }
            sb.append(ch)
        }
        return sb.toString()
    }

    private fun buildArtistPart(song: SongHandle): String {
        val builder = StringBuilder()

        song.singers
                .map {
                    // The <em> and </em> tags are stripped before a name's length is counted.
                    it.name.replace(
                        "<em>", ""
                    ).replace(
                        "</em>", ""
                    )
                }
                .forEach {
                    // A name that would push the part past 30 characters is skipped, but later
                    // shorter names can still be added. E.g. names of 20 and 15 characters give 21
                    // after the first plus &, then 21+15=36 > 30, so the second is skipped.
                    if (builder.length + it.length > MAX_ARTIST_LENGTH) {
                        return@forEach
                    }
                    builder.append(it)
                    builder.append(SEPARATOR)
                }

        // Drops the trailing &. If no singer fit, the album title is used instead and is cut to 30
        // characters below.
        if (builder.length > 0) {
            builder.deleteCharAt(builder.length - 1)
        } else {
            builder.append(song.albumTitle)
        }

        truncateTo(builder, MAX_ARTIST_LENGTH)

        // The " - " separator is added only when something precedes it, so an empty artist part
        // leaves just the title.
        if (builder.length > 0) {
            builder.append(" - ")
        }

        return builder.toString()
    }

    /**
     * Cuts in place, keeping the first maxLength characters; builders at or under the limit are
     * left unchanged.
     */
    fun truncateTo(builder: StringBuilder, maxLength: Int) {
        if (builder.length > maxLength) {
            builder.delete(maxLength, builder.length)
        }
    }

    fun orDefault(tail: String, defaultValue: String): String {
        return if (TextUtils.isEmpty(tail)) defaultValue else tail
    }
}
