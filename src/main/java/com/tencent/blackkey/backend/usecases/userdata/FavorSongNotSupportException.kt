package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongHandle

/**
 * The message embeds the song through SongHandle's toString, whatever that prints.
 */
class FavorSongNotSupportException(song: SongHandle) : RuntimeException("song=$song")
