package com.tencent.blackkey.backend.frameworks.home.parsing.list.content.song.entity

import java.io.Serializable

/**
 * A page of an artist's songs as the detail page service answers it (FetchArtirstSongs). No field
 * of it is read yet.
 */
class DetailContentSongsGson : Serializable
