package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.videolist.entity.VideoListDetailGson
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable

/**
 * The video lists the user collected.
 */
class FolderListDataModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_WATCH) {
    fun insert(list: VideoListDetailGson): Completable = insertIds(listOf(list.detail.header.id))

    fun delete(list: VideoListDetailGson): Completable = deleteIds(listOf(list.detail.header.id))
}
