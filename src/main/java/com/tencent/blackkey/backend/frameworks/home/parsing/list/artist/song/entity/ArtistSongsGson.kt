package com.tencent.blackkey.backend.frameworks.home.parsing.list.artist.song.entity

import java.io.Serializable

/**
 * A page of a singer's songs as QuerySingerSongList answers it (FetchSingerSongs). No field of it
 * is read yet.
 */
class ArtistSongsGson : Serializable
