package com.tencent.blackkey.backend.usecases.userdata.bean

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.component.song.SongHandle
import java.math.BigDecimal

/**
 * A folder as its detail page shows it: the folder's [data], its songs in their order, and how
 * often it was played and collected.
 */
class Folder(
        val data: UserDataFolder,
        val songs: List<SongHandle>,
        val playCount: BigDecimal = BigDecimal.ZERO,
        val favorCount: BigDecimal = BigDecimal.ZERO
) {

    /**
     * True when the logged-in user made this folder.
     */
    fun isMine(): Boolean {
        val uin = BaseContext.get().manager(UserManager::class.java).uin()
        return uin.isNotEmpty() && uin == data.info.creator.uin
    }
}
