package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.album.entity.AlbumDetailGson
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The albums the user collected.
 */
class UserDataFolderModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_ALBUM) {
    fun insert(album: AlbumDetailGson): Completable = insertItem(album.header.getId())

    fun delete(album: AlbumDetailGson): Completable = deleteIds(listOf(album.header.getId()))

    fun getAlbums(): Single<List<UserDataFolder>> = items()
}
