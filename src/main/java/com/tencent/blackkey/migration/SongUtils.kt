/*
 * Converts between song records, handles, packed numeric ids and JSON, and decides whether a song
 * is playable, streamable or needs a download. Most id helpers go through SongHandle.keyOf, which
 * packs a numeric id and its SongSource into one Long key, and unpackSongId reverses that packing.
 * The playability checks combine quality and source-type flags with a look at the handle's local
 * file, and they share isNonEmptyFile and needsDownload. The JSON writers and buildReportParams
 * flatten a handle into the shapes that other components read.
 */
package com.tencent.blackkey.migration

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.info.MediaInfoKey
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames
import com.tencent.blackkey.backend.playback.PlaybackFlags
import com.tencent.component.song.Song
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.SongManager
import com.tencent.component.song.model.json.SongInfo
import com.tencent.component.song.definition.QualityLevel
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.definition.SongQualityFlags
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.definition.DefinitionSelectorKt
import dordara.paradox.data.entity.PlayMediaInfo
import java.io.File

/**
 * Gives the key for an incoming record, the same key getOrCreateSong uses to find an existing
 * handle.
 */
fun computeSongId(songInfo: SongInfo): Long {
    return SongHandle.keyOf(songInfo.songId, SongSource.of(songInfo.type))
}

/**
 * Unlike computeSongId, this keeps the raw id and the source next to the packed key.
 */
fun toSongId(songInfo: SongInfo): SongId {
    val type = SongSource.of(songInfo.type)
    return SongId(SongHandle.keyOf(songInfo.songId, type), songInfo.songId, type)
}

/**
 * A record counts as complete only with a non-zero id, a mid, a media mid and a non-zero switch
 * flag; a missing action is read as flag 0.
 */
fun hasCompleteInfo(songInfo: SongInfo): Boolean {
    val songId = songInfo.songId
    if (songId == 0L || songInfo.mid == null) {
        return false
    }

    return songInfo.fileInfo?.mediaMid != null && (songInfo.action?.switchFlag ?: 0) != 0
}

/**
 * Reuses a handle that SongManager already holds and refreshes it in place from the record; a new
 * handle is built only when none exists under the computed key.
 */
fun getOrCreateSong(songInfo: SongInfo): SongHandle {
    return SongManager.getInstance().obtainById(computeSongId(songInfo))?.apply {
        update(songInfo)
    } ?: SongHandle(songInfo)
}

/**
 * Any positive song.knownFlag marks the handle as paid; zero or a negative value does not.
 */
fun isPaidSong(songHandle: SongHandle): Boolean {
    return songHandle.song.knownFlag > 0
}

fun isPlayableLocalFile(songHandle: SongHandle): Boolean {
    val localPath = songHandle.localPath

    // Needs both a non-empty path that passes BkcFileNames.hasBkcExtension and a regular file on
    // disk with content.
    if (localPath.length > 0 && BkcFileNames.hasBkcExtension(localPath)) {
        return isNonEmptyFile(localPath)
    }

    return false
}

fun needsDownload(songHandle: SongHandle): Boolean {
    // Any non-formal source type returns true without touching the file system.
    if (!songHandle.type.formal) {
        return true
    }

    val localPath = songHandle.localPath

    // For formal types the result is true only when the local path names a non-empty file without
    // the BKC extension; an empty path or a missing file gives false.
    if (localPath.length == 0) {
        return false
    }

    if (!isNonEmptyFile(localPath)) {
        return false
    }

    return !BkcFileNames.hasBkcExtension(localPath)
}

/**
 * The checks run in order and short-circuit, so the file lookup inside needsDownload happens only
 * when flag 27 is set and the song is not paid.
 */
fun isStreamable(songHandle: SongHandle): Boolean {
    return PlaybackFlags.INSTANCE.isFlag27Set(songHandle.sourceType)
            && !isPaidSong(songHandle)
            && !needsDownload(songHandle)
}

fun SongHandle.toJson(): JsonObject = songToJson(this)

fun songToJson(songHandle: SongHandle): JsonObject {
    return JsonObject().apply {
        addProperty("id", songHandle.id)
        addProperty("type", songHandle.type.value)
        addProperty("mid", songHandle.sha1)
        addProperty("name", songHandle.name)
        addProperty("title", songHandle.name)
        addProperty("interval", songHandle.updateTime)
        addProperty("index_cd", songHandle.song.sizeHigh)
        addProperty("index_album", songHandle.song.dataVersion?.toIntOrNull() ?: 0)
        addProperty("genre", songHandle.gain)
        addProperty("msgId", songHandle.fileFormat)
        add("album", JsonObject().apply {
            addProperty("id", songHandle.fileLength)
            addProperty("mid", songHandle.artistName)
            addProperty("name", songHandle.title)
            addProperty("title", songHandle.coverUrlOwner)
        })
        add("singer", JsonArray().apply {
            songHandle.singers.map(::singerToJson).forEach { add(it) }
        })
        add("mv", JsonObject().apply {
            addProperty("id", songHandle.lastModified)
            addProperty("vt", songHandle.status)
            addProperty("vid", songHandle.song.lyricUrl ?: "")
        })
        // The file object starts from the converter's JSON. If the conversion throws or returns
        // something other than an object, an empty object is used instead, and the five trial and
        // 30-second fields below then overwrite any keys with the same names.
        add("file", (try {
            JsonParser().parse(Song.SongFileConverter.toJson(songHandle.song.fileInfo)) as? JsonObject
        } catch (e: Throwable) {
            null
        } ?: JsonObject()).apply {
            addProperty("media_mid", songHandle.song.fileInfo.mediaMid)
            addProperty("try_begin", songHandle.song.fileInfo.tryBegin)
            addProperty("try_end", songHandle.song.fileInfo.tryEnd)
            addProperty("b_30s", songHandle.song.fileInfo.begin30s)
            addProperty("e_30s", songHandle.song.fileInfo.end30s)
        })
        add("action", JsonObject().apply {
            addProperty("switch", songHandle.song.state)
            addProperty("msgid", songHandle.song.sizeAlt)
            addProperty("msgdown", songHandle.song.hqFlag)
            addProperty("msgfav", songHandle.song.sqFlag)
            addProperty("msgpay", songHandle.song.sizeMax)
            addProperty("msgshare", songHandle.song.sizeMin)
            addProperty("icons", songHandle.song.sizeSq)
        })
        add("pay", JsonObject().apply {
            addProperty("pay_down", songHandle.song.normalFlag)
            addProperty("pay_month", songHandle.song.ktFlag)
            addProperty("pay_play", songHandle.song.lowFlag)
            addProperty("pay_status", songHandle.song.knownFlag)
            addProperty("price_album", songHandle.song.ringFlag)
            addProperty("price_track", songHandle.song.lFlag)
        })
        add("volume", JsonObject().apply {
            addProperty("lra", songHandle.song.loudness)
            addProperty("gain", songHandle.song.gain)
            addProperty("peak", songHandle.song.peak)
        })
    }
}

/**
 * Recomputes the key from the id and type instead of reading songId.key.
 */
fun toPackedId(songId: SongId): Long {
    return SongHandle.keyOf(songId.id, songId.type)
}

fun singerToJson(singer: Singer): JsonObject {
    return JsonObject().apply {
        addProperty("id", singer.id)
        addProperty("mid", singer.mid)
        addProperty("name", singer.name)
        // The uin is held as text; a non-numeric value is written as 0.
        addProperty("uin", singer.uin.toLongOrNull() ?: 0L)
        addProperty("title", singer.title)
        addProperty("type", singer.type)
    }
}

/**
 * Writes no key, because songIdFromJson rebuilds it from the id and type.
 */
fun songIdToJson(songId: SongId): JsonObject {
    return JsonObject().apply {
        addProperty("type", songId.type.value)
        addProperty("id", songId.id)
    }
}

/**
 * Every value is stored as a string, and a null preview URL becomes an empty string.
 */
fun buildReportParams(songHandle: SongHandle): HashMap<String, String> {
    val params = HashMap<String, String>().apply {
        put(MediaInfoKey.id.name, songHandle.id.toString())
        put(MediaInfoKey.type.name, songHandle.type.value.toString())
        put(MediaInfoKey.mid.name, songHandle.sha1)
        put(MediaInfoKey.mediaMid.name, songHandle.md5)
        put(MediaInfoKey.provider.name, "QQMusicSource")
        put(MediaInfoKey.externalUri.name, songHandle.previewUrl ?: "")
        put(MediaInfoKey.qualitySwitch.name, DefinitionSelectorKt.maskOf(songHandle.albumInfo, songHandle.qualityLevel).toString())
        put(MediaInfoKey.pay.name, songHandle.isPaid.toString())
        put(MediaInfoKey.duration.name, songHandle.updateTime.toString())
        put(MediaInfoKey.songSwitch.name, songHandle.qualityLevel.toString())
    }

    // The trimmed range, written as lyricVersion:lyricType (for example 3:1), is added only when
    // the basic quality flag is absent and flag 16384 is present.
    if (!SongQualityFlags.hasBasicFlag(songHandle.qualityLevel) && SongQualityFlags.hasFlag16384(songHandle.qualityLevel)) {
        params[MediaInfoKey.qqmusicTryPlayTrimmedRange.name] = "${songHandle.lyricVersion}:${songHandle.lyricType}"
    }

    // When the audio backend cannot play the handle at QualityLevel.NULL, the key is left out
    // entirely rather than set to false.
    if (ModularAdapters.instance.getConfig(AudioBackend::class.java).canPlay(songHandle, QualityLevel.NULL)) {
        params[MediaInfoKey.forceUseRemoteSource.name] = "true"
    }

    return params
}

fun SongId?.normalize(): SongId = normalizeSongId(this)

/**
 * A null id becomes an all-zero id with the URL source.
 */
fun normalizeSongId(songId: SongId?): SongId {
    if (songId == null) {
        return SongId(0L, 0L, SongSource.URL)
    }

    // A stale key is replaced by building a new SongId; a key that already matches returns the
    // same instance.
    return if (SongHandle.keyOf(songId.id, songId.type) != songId.key) {
        SongId(SongHandle.keyOf(songId.id, songId.type), songId.id, songId.type)
    } else {
        songId
    }
}

val SongHandle.cacheKey: String get() = toCacheKey(this)

fun toCacheKey(songHandle: SongHandle): String {
    // Produces id-typeValue, for example 42-1; a null type appends the text null.
    return StringBuilder(songHandle.id.toString()).append('-').append(songHandle.type?.value).toString()
}

fun computeIdFromSong(songHandle: SongHandle): Long {
    return SongHandle.keyOf(songHandle.id, songHandle.type)
}

/**
 * Any failure while fetching the player config or resolving the URI returns null.
 */
fun resolveSongId(playMediaInfo: PlayMediaInfo): SongId? {
    return try {
        ModularAdapters.instance.getConfig(MediaPlayerConfig::class.java).streamer.resolveSongId(playMediaInfo.uri)
    } catch (e: Throwable) {
        null
    }
}

fun songIdFromJson(json: JsonObject): SongId? {
    val id = json.getLong("id")
    val type = SongSource.of(json.getInt("type"))

    // A zero or negative id means there is no song, so the result is null.
    return if (id > 0) {
        SongId(SongHandle.keyOf(id, type), id, type)
    } else {
        null
    }
}

val SongId.keyString: String get() = toKeyString(this)

/**
 * Uses the same id-typeValue form as toCacheKey, but takes a SongId.
 */
fun toKeyString(songId: SongId): String {
    return songId.id.toString() + "-" + songId.type.value.toString()
}

fun unpackSongId(packedId: Long): SongId {
    // The upper 32 bits carry the song id; the source type sits above bit 20 of the lower half.
    val upper = packedId shr 32

    // A value with no upper half, which includes every negative Long, is taken whole as a LOCAL id
    // whose key and id are equal.
    return if (upper <= 0) {
        SongId(packedId, packedId, SongSource.LOCAL)
    } else {
        // Worked example: packedId = (5 shl 32) + (3 shl 20) = 21477982208 gives upper 5 and lower
        // 3, so the result is SongId(21477982208, 5, SongSource.of(3)).
        val lower = (packedId - (upper shl 32)) shr 20

        // Any exception from SongSource.of falls back to the same all-zero URL-sourced id that
        // normalizeSongId uses.
        try {
            SongId(packedId, upper, SongSource.of(lower.toInt()))
        } catch (e: Throwable) {
            SongId(0, 0, SongSource.URL)
        }
    }
}

/**
 * The first matching case wins: the basic quality flag, then needsDownload, then flag 20, which
 * also requires a non-empty local file.
 */
fun isPlayableSong(songHandle: SongHandle): Boolean {
    return when {
        SongQualityFlags.hasBasicFlag(songHandle.qualityLevel) -> true
        needsDownload(songHandle) -> true
        PlaybackFlags.INSTANCE.isFlag20Set(songHandle.sourceType) -> isNonEmptyFile(songHandle.localPath)
        else -> false
    }
}

/**
 * Any exception from the file system, such as a security error, returns false instead of being
 * thrown.
 */
fun isNonEmptyFile(path: String): Boolean {
    return try {
        File(path).run {
            isFile && length() > 0
        }
    } catch (e: Throwable) {
        false
    }
}
