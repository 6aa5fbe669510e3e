package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity.AlbumDetailGson
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable

/**
 * The albums the user collected.
 */
class UserDataFolderModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_ALBUM) {
    fun insert(album: AlbumDetailGson): Completable = insertIds(listOf(album.header.getId()))

    fun delete(album: AlbumDetailGson): Completable = deleteIds(listOf(album.header.getId()))
}
