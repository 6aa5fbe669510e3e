package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable

/**
 * The folders of other users that the user collected.
 */
class FolderDataModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_FOLDER) {
    fun insert(folder: UserDataFolder): Completable = insertIds(listOf(folder.info.id))

    fun delete(folder: UserDataFolder): Completable = deleteIds(listOf(folder.info.id))
}
