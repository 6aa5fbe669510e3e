package com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.toSongHandles
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.model.json.SongInfo
import com.tencent.component.song.persistence.MusicListType
import java.math.BigDecimal

/**
 * A music list's detail as the playlist detail service sends it: its info and tags, its songs, and
 * how often it was played and collected. [toFolder] makes the Folder that the detail page shows.
 */
class FolderDetailGson(
        @SerializedName("info") val info: Info = Info(),
        @SerializedName("tags") val tags: List<MusicListTag>? = emptyList(),
        @SerializedName("songs") private val songInfos: List<SongInfo>? = emptyList(),
        @SerializedName("playCount") val playCount: BigDecimal? = BigDecimal.ZERO,
        @SerializedName("favCount") val favCount: BigDecimal? = BigDecimal.ZERO
) {

    class Info(
            @SerializedName("id") val id: Long = 0L,
            @SerializedName("title") val title: String = "",
            @SerializedName("desc") val desc: String = "",
            @SerializedName("picture") val picture: String = "",
            @SerializedName("type") val type: Int = 0,
            @SerializedName("updateTime") val updateTime: Long = 0L,
            @SerializedName("creator") val creator: Creator = Creator(),
            @SerializedName("songCount") val songCount: Int = 0
    )

    class Creator(
            @SerializedName("uin") val uin: String = "",
            @SerializedName("name") val name: String = "",
            @SerializedName("avatar") val avatar: String = ""
    )

    /**
     * A type the server sends that this version does not know is shown as a normal list.
     */
    fun toFolder(): Folder = Folder(
            UserDataFolder(
                    UserDataFolder.Info(info.id, info.title, info.desc, info.picture,
                            MusicListType.values().find { it.serverValue == info.type } ?: MusicListType.Normal,
                            info.updateTime,
                            UserDataFolder.Creator(info.creator.uin, info.creator.name, info.creator.avatar),
                            info.songCount),
                    tags ?: emptyList()),
            songInfos.toSongHandles(),
            playCount ?: BigDecimal.ZERO,
            favCount ?: BigDecimal.ZERO)
}
