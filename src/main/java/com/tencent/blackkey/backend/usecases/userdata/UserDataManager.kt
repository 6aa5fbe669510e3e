/*
 * Holds one instance of each user data module, all built in onCreate from the modular context. The
 * store made there is shared by every module but the song one, so they read and write the same
 * per-user record. Callers reach the manager through get(). Every module field is lateinit, so
 * reading one before onCreate has run throws.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.userdata.modules.FolderDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.FolderListDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.SongDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.SongListDataModule
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataFolderModule
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfFolderManager
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataStore
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The user's own data (favourites and folders), one module for each kind.
 */
class UserDataManager : IManager {

    lateinit var songDataModule: SongDataModule
        private set

    /**
     * Function form of the property. It returns the same instance that onCreate set.
     */
    fun songDataModule(): SongDataModule = songDataModule

    /**
     * The user's own folders.
     */
    lateinit var selfFolderManager: UserDataSelfFolderManager
        private set

    /**
     * These fields are private and reached only through the four functions below, whose names
     * differ from the field names.
     */
    private lateinit var albums: UserDataFolderModule
    private lateinit var folders: FolderDataModule
    private lateinit var videoLists: FolderListDataModule
    private lateinit var mvs: SongListDataModule

    /** The collected albums. */
    fun userDataFolderModule(): UserDataFolderModule = albums

    /** The collected folders of other users. */
    fun folderDataModule(): FolderDataModule = folders

    /** The collected video lists. */
    fun folderListDataModule(): FolderListDataModule = videoLists

    /** The collected videos. */
    fun songListDataModule(): SongListDataModule = mvs

    override fun onCreate(context: ModularContext) {
        songDataModule = SongDataModule(context)
        // One store is made here and handed to the five modules below, so their writes land in the
        // same cached record and the same preferences. The song module keeps its data elsewhere
        // and does not get it.
        val store = UserDataStore(context)
        selfFolderManager = UserDataSelfFolderManager(context, store)
        albums = UserDataFolderModule(store)
        folders = FolderDataModule(store)
        videoLists = FolderListDataModule(store)
        mvs = SongListDataModule(store)
    }

    /**
     * Nothing is released here; the modules and their store keep their state.
     */
    override fun onDestroy(context: ModularContext) {
    }

    companion object {
        /**
         * Looks the manager up in the base context on each call; no reference is kept here.
         */
        @JvmStatic
        fun get(): UserDataManager = BaseContext.get().getManager(UserDataManager::class.java)
    }
}
