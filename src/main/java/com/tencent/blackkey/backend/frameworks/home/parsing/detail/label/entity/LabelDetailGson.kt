package com.tencent.blackkey.backend.frameworks.home.parsing.detail.label.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.AlbumItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.ArtistItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.toSongHandles
import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo

/**
 * A label's detail as QueryLabel answers it (FetchLabelDetail): its title, logo and introduction,
 * and the page of songs, albums or artists asked for, with whether another page follows.
 */
class LabelDetailGson(
        @SerializedName("title") val title: String = "",
        @SerializedName("logo") val logo: String = "",
        @SerializedName("introduction") val introduction: String = "",
        @SerializedName("songs") private val songInfos: List<SongInfo>? = emptyList(),
        @SerializedName("albums") val albums: List<AlbumItemGson> = emptyList(),
        @SerializedName("artists") val artists: List<ArtistItemGson> = emptyList(),
        @SerializedName("hasMore") val hasMore: Boolean = false
) {
    val songs: List<SongHandle>
        get() = songInfos.toSongHandles()
}
