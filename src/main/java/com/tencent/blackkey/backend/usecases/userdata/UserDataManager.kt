package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The user's own data (favourites and folders), one module for each kind.
 */
class UserDataManager : IManager {

    lateinit var songDataModule: SongDataModule
        private set

    fun songDataModule(): SongDataModule = songDataModule

    override fun onCreate(context: ModularContext) {
        songDataModule = SongDataModule(context)
    }

    override fun onDestroy(context: ModularContext) {
    }

    companion object {
        @JvmStatic
        fun get(): UserDataManager = BaseContext.get().getManager(UserDataManager::class.java)
    }
}
