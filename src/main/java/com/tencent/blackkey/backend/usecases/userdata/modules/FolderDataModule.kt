/*
 * Keeps the folders of other users that the user collected as FAVOR_FOLDER rows in the shared
 * store.
 */
package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The folders of other users that the user collected.
 */
class FolderDataModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_FOLDER) {
    /**
     * Copies the folder's title, picture, description, song count and creator into the row. A
     * folder collected again moves to the top.
     */
    fun insert(folder: UserDataFolder): Completable = with(folder.info) {
        insertItem(id, title, picture, desc, songCount, creator)
    }

    fun delete(folder: UserDataFolder): Completable = deleteIds(listOf(folder.info.id))

    fun getFolders(): Single<List<UserDataFolder>> = items()
}
