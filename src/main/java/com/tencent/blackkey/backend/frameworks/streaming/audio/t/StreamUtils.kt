/*
 * Helpers for streaming arguments. Two of them derive an Int format id from a song's type,
 * quality, type flag and switch, and the third copies a Uri's query string into a map.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.t

import android.net.Uri
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs
import com.tencent.component.song.SongQualityUtils
import com.tencent.component.song.definition.QualityLevel

object StreamUtils {
    @JvmStatic
    fun songKeyPrimary(extra: StreamingExtraArgs): Int {
        return SongQualityUtils.getFormatId(
                extra.songType,
                extra.quality,
                extra.type,
                extra.songSwitch
        )
    }

    @JvmStatic
    @JvmOverloads
    fun songKeySecondary(extra: StreamingExtraArgs, quality: QualityLevel = extra.quality): Int {
        return SongQualityUtils.resolveFormatId(
                extra.songType,
                quality,
                extra.type,
                extra.songSwitch
        )
    }

    @JvmStatic
    fun queryParams(uri: Uri): Map<String, String> {
        val map = mutableMapOf<String, String>()
        for (p in uri.queryParameterNames) {
            // A repeated parameter name keeps only its first value, since getQueryParameter
            // returns the first occurrence.
            map[p] = uri.getQueryParameter(p)!!
        }
        return map
    }
}
