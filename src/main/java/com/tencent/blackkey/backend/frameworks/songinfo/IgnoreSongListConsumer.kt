/*
 * Consumer that discards a list of song handles when no result is needed.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.component.song.SongHandle
import io.reactivex.functions.Consumer

internal object IgnoreSongListConsumer : Consumer<List<SongHandle>> {
    override fun accept(t: List<SongHandle>?) = Unit
}
