package com.tencent.blackkey.backend.frameworks.home.parsing.detail.tag.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.AlbumItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.ArtistItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.MusicListItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.VideoItemGson
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.toSongHandles
import com.tencent.component.song.SongHandle
import com.tencent.component.song.model.json.SongInfo

/**
 * One page of a content list (a tag's, an award's, a soundtrack's or an artist's tab): the items of
 * the kind asked for, and whether another page follows.
 */
class TagContentListGson(
        @SerializedName("songs") private val songInfos: List<SongInfo>? = emptyList(),
        @SerializedName("albums") val albums: List<AlbumItemGson> = emptyList(),
        @SerializedName("musicLists") val musicLists: List<MusicListItemGson> = emptyList(),
        @SerializedName("videos") val videos: List<VideoItemGson> = emptyList(),
        @SerializedName("artists") val artists: List<ArtistItemGson> = emptyList(),
        @SerializedName("hasMore") val hasMore: Boolean = false
) {
    val songs: List<SongHandle>
        get() = songInfos.toSongHandles()
}
