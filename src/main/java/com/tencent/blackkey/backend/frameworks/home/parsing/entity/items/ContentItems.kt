package com.tencent.blackkey.backend.frameworks.home.parsing.entity.items

import com.google.gson.annotations.SerializedName
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.model.json.SongInfo

/*
 * The items of the detail pages' content lists as the server sends them: albums, artists, music
 * lists and videos, and the songs, which become SongHandles.
 */

class AlbumItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("title") val title: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("singers") val singers: List<Singer> = emptyList()
)

class ArtistItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("name") val name: String = "",
        @SerializedName("avatar") val avatar: String = ""
)

class MusicListItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("title") val title: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("creator") val creator: String = ""
)

class VideoItemGson(
        @SerializedName("id") val id: Long = 0L,
        @SerializedName("title") val title: String = "",
        @SerializedName("picture") val picture: String = "",
        @SerializedName("singerName") val singerName: String = ""
)

/** The songs of a list, each made a SongHandle (through SongMapper) when read. */
fun List<SongInfo>?.toSongHandles(): List<SongHandle> = this?.map { SongHandle(it) } ?: emptyList()
