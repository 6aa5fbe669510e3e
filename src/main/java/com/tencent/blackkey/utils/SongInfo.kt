/*
 * Converts songs, singers and song ids between the app's song model, Gson JSON trees and media URI
 * query maps, and decides whether a song may be played. The SongInfo serializer builds one nested
 * object per section (album, singer, mv, file, action, pay, volume). canPlay checks the switch
 * bits first and falls back to isSongRightFreeSong and the pay-encryption check on filePath. The
 * SongInfoGson helpers all derive their key through SongInfo.key(id, SongType.of(type)). That
 * keeps the ids they build in line with the SongManager cache lookup in toSongInfo.
 */
package com.tencent.blackkey.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.schema.QQMusicMediaParam
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.component.song.SongId
import com.tencent.component.song.SongInfo
import com.tencent.component.song.SongManager
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.definition.SongQualitySwitch
import com.tencent.component.song.definition.SongSwitch
import com.tencent.component.song.definition.SongType
import com.tencent.component.song.remotesource.entity.SongInfoGson
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * Joins the numeric id and the type value with a dash, so id 123 of type value 1 gives "123-1".
 */
fun SongId.generateKeyByIdAndType() = "$id-${type.value}"

fun Singer.toJsonObject(): JsonObject {
    return JsonObject().apply {
        addProperty("id", id)
        addProperty("mid", mid)
        addProperty("name", name)
        // A uin that is not a valid number, such as an empty string, is written as 0.
        addProperty("uin", uin.toLongOrNull() ?: 0L)
        addProperty("title", title)
        addProperty("type", type)
    }
}

fun SongInfo.toJsonObject(): JsonObject {
    return JsonObject().apply {
        addProperty("id", id())
        addProperty("type", type().value)
        addProperty("mid", mid())
        addProperty("name", name())
        addProperty("title", name())
        addProperty("interval", duration())
        addProperty("index_cd", song().belongCD)
        // A null or non-numeric cdIndex is written as 0.
        addProperty("index_album", song().cdIndex?.toIntOrNull() ?: 0)
        addProperty("genre", genre())

        val album = JsonObject().apply {
            addProperty("id", albumId())
            addProperty("mid", albumMid())
            addProperty("name", albumName())
            addProperty("title", albumDisplayName())
        }
        add("album", album)

        val singers = JsonArray()
        singers().map { it.toJsonObject() }.forEach(singers::add)
        add("singer", singers)

        val mv = JsonObject().apply {
            addProperty("id", mvWatchId())
            addProperty("vt", mvWatchType())
            addProperty("vid", song().mvid ?: "")
        }
        add("mv", mv)

        // Any failure while serializing the file entity, or a result that is not a JSON object,
        // falls back to an empty object, so the try-play fields below are always present.
        val file = kotlin.runCatching {
            GsonHelper.gson().toJsonTree(song().file) as? JsonObject
        }.getOrNull() ?: JsonObject()
        // Gson's JsonObject replaces an existing member of the same name, so these values win over
        // any same-named keys from the serialized file entity.
        file.addProperty("media_mid", song().mediaMid)
        // 试听起止
        file.addProperty("try_begin", song().tryBegin)
        file.addProperty("try_end", song().tryEnd)
        file.addProperty("b_30s", song().tryPlayStartTime)
        file.addProperty("e_30s", song().tryPlayEndTime)
        add("file", file)


        val action = JsonObject().apply {
            addProperty("switch", song().songSwitch)
            addProperty("msgid", song().msgId)
            addProperty("msgdown", song().msgDownload)
            addProperty("msgfav", song().msgFav)
            addProperty("msgpay", song().msgPay)
            addProperty("msgshare", song().msgShare)
            addProperty("icons", song().actionIcons)
        }
        add("action", action)

        val pay = JsonObject().apply {
            addProperty("pay_down", song().payDownload)
            addProperty("pay_month", song().payTrackMonth)
            addProperty("pay_play", song().payPlay)
            addProperty("pay_status", song().payStatus)
            addProperty("price_album", song().payAlbumPrice)
            addProperty("price_track", song().payTrackPrice)
        }
        add("pay", pay)

        val volume = JsonObject().apply {
            addProperty("lra", song().volumeLra)
            addProperty("gain", song().volumeGain)
            addProperty("peak", song().volumePeak)
        }
        add("volume", volume)
    }
}

val SongId.jsonObject: JsonObject
    get() = JsonObject().also {
        it.addProperty("type", type.value)
        it.addProperty("id", id)
    }

val SongInfoGson.songId: SongId
    get() = SongType.of(type).let { songType -> SongId(SongInfo.key(id, songType), id, songType) }

fun SongInfoGson.toSongInfo(): SongInfo =
    SongManager.get().songInfo(key)?.apply {
        syncOnline(this@toSongInfo)
    } ?: SongInfo(this)

val SongInfoGson.key: Long
    get() = SongInfo.key(id, SongType.of(type))

val SongInfoGson.isFull: Boolean
    get() = (id != 0L) && mid != null && file?.mediaMid != null && (action?.switchValue ?: 0) != 0

/**
 * The type is read through a safe call, so a null type makes the key end in "-null", as in
 * "123-null".
 */
fun SongInfo.generateKeyByIdAndType() = "${id()}-${type()?.value}"

fun SongInfo.isSongRightFreeSong(): Boolean {
    // Every non-formal song type counts as free of rights checks; formal songs need a non-empty
    // file path that PayEncrypt does not flag as pay-encrypted.
    if (!type().formal) return true
    val encryptKey = filePath()
    return encryptKey.isNotEmpty() && !PayEncrypt.isPayEncrypt(encryptKey)
}

fun SongInfo.canPlay() : Boolean {
    // Checked in order: the play bit of the song switch, then the rights-free path, then a
    // pay-encrypted file that the switch allows to be downloaded; an empty file path fails the
    // last check.
    if (SongSwitch.canPlay(songSwitch())) {
        return true
    }

    /** 有权途，优先使用权途的 */
    if (isSongRightFreeSong()) {
        return true
    }

    val key = filePath()
    return key.isNotEmpty() && PayEncrypt.isPayEncrypt(key) && SongSwitch.canDownload(songSwitch())
}

val SongInfo.baseUriQueryData: HashMap<String, String>
    get() {
        val queryData = hashMapOf(
                QQMusicMediaParam.id.name to id().toString(),
                QQMusicMediaParam.type.name to type().value.toString(),
                QQMusicMediaParam.mid.name to mid(),
                QQMusicMediaParam.mediaMid.name to mediaMid(),
                QQMusicMediaParam.provider.name to "QQMusicSource",
                QQMusicMediaParam.externalUri.name to (externalUri() ?: ""),
                QQMusicMediaParam.qualitySwitch.name to SongQualitySwitch.createStreamingSwitch(
                        streamingFileInfo(),
                        songSwitch()
                ).toString(),
                QQMusicMediaParam.pay.name to pay().toString(),
                QQMusicMediaParam.duration.name to duration().toString(),
                QQMusicMediaParam.songSwitch.name to songSwitch().toString()
        )

        // The trimmed range is added only for songs whose switch denies full play but allows a
        // trial, so start 10 and end 40 add "10:40".
        if (!SongSwitch.canPlay(songSwitch()) && SongSwitch.canTryPlay(songSwitch())) {
            queryData[QQMusicMediaParam.qqmusicTryPlayTrimmedRange.name] = "${tryPlayStartTime}:${tryPlayEndTime}"
        }
        return queryData
    }

val PlayMediaInfo.songId: SongId?
    get() = try {
        BaseContext.get().getConfig(IMediaServiceConfig::class.java).audioSchema.getSongId(uri)
    } catch (e: Throwable) {
        null
    }

val JsonObject.songId: SongId?
    get() {
        val id = optLong("id")
        val type = SongType.of(optInt("type"))
        // Ids of zero or below, which includes a missing "id" if optLong defaults to 0, yield null
        // instead of a SongId.
        if (id > 0L) {
            val key = SongInfo.key(id, type)
            return SongId(key, id, type)
        }
        return null
    }
