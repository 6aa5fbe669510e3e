package com.tencent.blackkey.backend.frameworks.home.parsing.list.content.song.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.toSongHandles
import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo

/**
 * A page of an artist's songs as the detail page service answers it (FetchArtirstSongs): the songs,
 * how many the artist has in all, and whether another page follows; with the artist's name, how many
 * users follow the artist and whether the signed-in user does (1).
 */
class DetailContentSongsGson(
        @SerializedName("songs") private val songInfos: List<SongInfo>? = emptyList(),
        @SerializedName("total") val total: Int = 0,
        @SerializedName("hasMore") val hasMore: Boolean = false,
        @SerializedName("name") val name: String? = null,
        @SerializedName("fans") val fans: Int = 0,
        @SerializedName("followed") val followed: Int = 0
) {
    val songs: List<SongHandle>
        get() = songInfos.toSongHandles()
}
