package com.tencent.blackkey.backend.usecases.userdata.bean

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.component.song.persistence.MusicListType

/**
 * One of the user's own folders as the user data store holds it: its [info] and its tags.
 */
class UserDataFolder(val info: Info, val tags: List<MusicListTag> = emptyList()) {

    /**
     * id is the folder's id (its dissId), updateTime in seconds; creator is the user who made it.
     */
    class Info(
            val id: Long,
            val title: String,
            val desc: String,
            val picture: String,
            val type: MusicListType,
            val updateTime: Long,
            val creator: Creator,
            val songCount: Int
    )

    class Creator(val uin: String, val name: String, val avatar: String)

    override fun toString() = "UserDataFolder(id=${info.id}, title=${info.title}, type=${info.type})"
}
