/*
 * Keeps the video lists the user collected as FAVOR_WATCH rows in the shared store, built from
 * each list's detail header.
 */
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
    /**
     * The row shows the list's title, cover, description and video count.
     */
    fun insert(list: VideoListDetailGson): Completable = with(list.detail) {
        // No creator is passed, so the creator fields are stored empty. The song count holds the
        // number of videos, so a list of 12 videos shows 12.
        insertItem(header.id, header.title, header.picture, header.desc, videos.size)
    }

    /**
     * Removal goes by the header's id only.
     */
    fun delete(list: VideoListDetailGson): Completable = deleteIds(listOf(list.detail.header.id))

    fun getFolderLists(): Single<List<UserDataFolder>> = items()
}
