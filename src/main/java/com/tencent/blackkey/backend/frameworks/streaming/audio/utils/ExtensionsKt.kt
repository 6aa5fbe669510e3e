/*
 * Adapters between song and player objects and the forms other layers read: streaming args are
 * reduced to quality figures through SongQualityUtil, and song handles and URIs become string maps
 * keyed by parameter name.
 */
@file:JvmName("ExtensionsKt")

package com.tencent.blackkey.backend.frameworks.streaming.audio.utils

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.media.schema.QQMusicMediaParam
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs
import com.tencent.blackkey.media.player.PlayArgs
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.definition.SongQualityTypes

fun QQMusicStreamingExtraArgs.getBitrateFromQuality(): Int {
    // Passes the four fields on unchanged, so the result depends entirely on SongQualityUtil.
    return SongQualityUtil.getBitrateFromQuality(songType, quality, type, songSwitch)
}

@SongQualityTypes
fun QQMusicStreamingExtraArgs.getQualityType(): Int {
    return SongQualityUtil.getQualityType(songType, quality, type, songSwitch)
}

val Uri.queryMap: Map<String, String>
    get() {
        val map = LinkedHashMap<String, String>()
        for (s in queryParameterNames) {
            // getQueryParameter returns the first decoded value for a name, so a repeated key
            // keeps only that one, while LinkedHashMap keeps the query's key order.
            map[s] = getQueryParameter(s)!!
        }
        return map
    }

/**
 * Pairs each media parameter name with a handle field as written here, for example mid with sha1
 * and duration with updateTime; a null previewUrl becomes an empty externalUri.
 */
fun SongHandle.toMediaQueryParams(): Map<String, String> {
    return mapOf(
        QQMusicMediaParam.mid.name to sha1,
        QQMusicMediaParam.mediaMid.name to md5,
        QQMusicMediaParam.duration.name to updateTime.toString(),
        QQMusicMediaParam.songSwitch.name to qualityLevel.toString(),
        QQMusicMediaParam.pay.name to isPaid.toString(),
        QQMusicMediaParam.externalUri.name to (previewUrl ?: "")
    )
}

/**
 * The player's play args in the form that CacheSongManager and AudioFirstPieceManager read: the
 * same song, with its streaming args converted (none when it has none).
 */
fun PlayArgs.toDownloadPlayArgs(): com.tencent.blackkey.media.download.PlayArgs =
    com.tencent.blackkey.media.download.PlayArgs(key, id, type, provider, uri).also { args ->
        getExtra(QQMusicStreamingExtraArgs::class.java)?.let { args.putExtra(it.toStreamingExtraArgs()) }
    }
