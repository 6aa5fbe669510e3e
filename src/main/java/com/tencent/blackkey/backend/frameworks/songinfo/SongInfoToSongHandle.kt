/*
 * Maps one song info to a new SongHandle built from it, the single-item form of
 * SongInfoListToHandles.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.functions.Function

internal object SongInfoToSongHandle : Function<SongInfo, SongHandle> {
    override fun apply(t: SongInfo) = SongHandle(t)
}
