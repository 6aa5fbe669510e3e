/*
 * Settings for song matching: a fingerprint-match Cgi, an Id3Matcher, a callback for songs that
 * matched, and a Single-based lookup of song details by id and SongType.
 */
package com.tencent.blackkey.backend.frameworks.match

import com.tencent.component.song.SongInfo
import com.tencent.component.song.definition.SongType
import com.tencent.component.song.remotesource.entity.SongInfoGson
import com.tencent.qqmusiccommon.appconfig.Cgi

import io.reactivex.Single

interface IMatchConfig {
    val fingerPrintMatchCgi: Cgi
    val id3Matcher: Id3Matcher

    fun onSongMatched(songs: List<SongInfo>)

    fun querySongInfo(songId: Long, songType: SongType): Single<SongInfoGson>
}
