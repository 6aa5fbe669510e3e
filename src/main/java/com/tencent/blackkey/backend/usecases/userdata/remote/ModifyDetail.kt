package com.tencent.blackkey.backend.usecases.userdata.remote

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag

/**
 * What one change of a self folder's details left behind: the folder (disstId) and the new value.
 */
sealed class ModifyDetail(val disstId: Long) {
    class Pic(disstId: Long, val picture: String) : ModifyDetail(disstId)

    /**
     * descTime: when the description was set, in seconds.
     */
    class Desc(disstId: Long, val desc: String, val descTime: Long) : ModifyDetail(disstId)

    class Tags(disstId: Long, val tags: List<MusicListTag>) : ModifyDetail(disstId)

    class Title(disstId: Long, val title: String) : ModifyDetail(disstId)
}
