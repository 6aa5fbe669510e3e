/*
 * Zip function that joins the song lookup result with the favorite flag. It uses only the first
 * handle and throws NoSuchElementException on an empty list.
 */
package com.tencent.blackkey.playsong.info

import com.tencent.blackkey.frontend.usecases.media.notification.PlaySongInfo
import com.tencent.component.song.SongHandle
import io.reactivex.functions.BiFunction

internal object PlaySongInfoCombiner : BiFunction<List<SongHandle>, Boolean, PlaySongInfo> {
    override fun apply(t1: List<SongHandle>, t2: Boolean): PlaySongInfo =
        PlaySongInfo.fromSongInfo(t1.first(), t2)
}
