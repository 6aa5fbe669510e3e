/*
 * Maps each song info in a list to a new SongHandle and keeps the order, so an empty list gives an
 * empty list.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.functions.Function

internal object SongInfoListToHandles : Function<List<SongInfo>, List<SongHandle>> {
    override fun apply(t: List<SongInfo>): List<SongHandle> = t.map {
        SongHandle(it)
    }
}
