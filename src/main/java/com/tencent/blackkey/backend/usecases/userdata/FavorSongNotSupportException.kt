package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongInfo

/**
 * The message embeds the song through SongInfo's toString, whatever that prints.
 */
class FavorSongNotSupportException(song: SongInfo) : RuntimeException("song=$song")
