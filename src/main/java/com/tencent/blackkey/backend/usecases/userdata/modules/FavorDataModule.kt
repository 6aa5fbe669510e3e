package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the favourite modules share: the ids of the things of one kind ([type]) that the user
 * collected, in the local user data store.
 */
abstract class FavorDataModule internal constructor(
        private val store: UserDataStore,
        private val type: RelateType
) {
    protected fun insertIds(ids: List<Long>): Completable = Completable.fromAction { store.addFavors(type, ids) }

    protected fun deleteIds(ids: List<Long>): Completable = Completable.fromAction { store.removeFavors(type, ids) }

    fun isFavorite(id: Long): Single<Boolean> = Single.fromCallable { store.isFavor(type, id) }
}
