package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The videos (MVs) the user collected.
 */
class SongListDataModule internal constructor(store: UserDataStore) : FavorDataModule(store, RelateType.FAVOR_VIDEO) {
    fun insert(mvs: List<MvInfo>): Completable = insertIds(mvs.map { it.id })

    fun delete(mvs: List<MvInfo>): Completable = deleteIds(mvs.map { it.id })

    fun isFavorite(mv: MvInfo): Single<Boolean> = isFavorite(mv.id)
}
