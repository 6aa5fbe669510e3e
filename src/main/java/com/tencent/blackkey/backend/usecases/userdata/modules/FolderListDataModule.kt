package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity.VideoListDetailGson
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The video lists the user collected.
 */
class FolderListDataModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_WATCH) {
    fun insert(list: VideoListDetailGson): Completable = insertItem(list.detail.header.id)

    fun delete(list: VideoListDetailGson): Completable = deleteIds(listOf(list.detail.header.id))

    fun getFolderLists(): Single<List<UserDataFolder>> = items()
}
