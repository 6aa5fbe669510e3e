/*
 * Wraps each SongInfo in a SongHandle, keeping the list's order and size, so an empty list gives
 * an empty list.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo
import io.reactivex.functions.Function

object SongInfoMapper : Function<List<SongInfo>, List<SongHandle>> {
    override fun apply(list: List<SongInfo>) = list.map { SongHandle(it) }
}
