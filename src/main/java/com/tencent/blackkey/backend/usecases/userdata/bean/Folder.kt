package com.tencent.blackkey.backend.usecases.userdata.bean

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.component.song.SongHandle

/**
 * A folder as its detail page shows it: the folder's [data] and its songs, in their order.
 */
class Folder(val data: UserDataFolder, val songs: List<SongHandle>) {

    /**
     * True when the logged-in user made this folder.
     */
    fun isMine(): Boolean {
        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        return uin.isNotEmpty() && uin == data.info.creatorUin
    }
}
