/*
 * Keeps the albums the user collected as FAVOR_ALBUM rows in the shared store, filling each row
 * from the album's header.
 */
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
    /**
     * The row shows the album's title, cover, singers and song count.
     */
    fun insert(album: AlbumDetailGson): Completable = with(album.header) {
        // Missing header values become empty strings, and a missing song list counts as 0. Singer
        // names are joined with slashes, so singers A and B give the description A/B.
        insertItem(getId(), getTitle() ?: "", getPicture() ?: "", getSingers()?.joinToString("/") { it.name } ?: "", album.getSongs()?.size ?: 0)
    }

    /**
     * Removal goes by the header's id only.
     */
    fun delete(album: AlbumDetailGson): Completable = deleteIds(listOf(album.header.getId()))

    fun getAlbums(): Single<List<UserDataFolder>> = items()
}
