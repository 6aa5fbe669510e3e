package com.tencent.blackkey.backend.frameworks.home.parsing.list.content.song.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.toSongHandles
import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo

/**
 * A page of an artist's songs as the detail page service answers it (FetchArtirstSongs): the songs,
 * how many the artist has in all, and whether another page follows.
 */
class DetailContentSongsGson(
        @SerializedName("songs") private val songInfos: List<SongInfo>? = emptyList(),
        @SerializedName("total") val total: Int = 0,
        @SerializedName("hasMore") val hasMore: Boolean = false
) {
    val songs: List<SongHandle>
        get() = songInfos.toSongHandles()
}
