package com.tencent.blackkey.frontend.usecases.media.common

import com.tencent.component.song.SongId

/**
 * A list cell showing a song: the current-list view components mark the song that is playing and
 * whether playback runs.
 */
interface ISongItem {
    val songId: SongId
    var isCurrentSong: Boolean
    var isPlaying: Boolean
}
