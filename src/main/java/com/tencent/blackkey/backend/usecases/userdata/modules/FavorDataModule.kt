package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.component.song.persistence.RelateType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * What the favourite modules share: the things of one kind ([type]) that the user collected, newest
 * first, in the local user data store, each with what its row shows.
 */
abstract class FavorDataModule internal constructor(
        private val store: UserDataStore,
        private val type: RelateType
) {
    private val changeSubject = PublishSubject.create<List<Long>>()

    /**
     * The ids of the items each collect or removal concerned.
     */
    val changes: Observable<List<Long>> = changeSubject

    /**
     * Collects the item [id] with what its row shows.
     */
    protected fun insertItem(id: Long, title: String = "", picture: String = "", desc: String = "", songCount: Int = 0,
                             creator: UserDataFolder.Creator? = null): Completable = Completable.fromAction {
        store.addFavors(type, listOf(UserDataStore.FavorRecord(id, title, picture, desc, songCount,
                System.currentTimeMillis() / 1000, creator?.uin ?: "", creator?.name ?: "", creator?.avatar ?: "")))
        changeSubject.onNext(listOf(id))
    }

    protected fun deleteIds(ids: List<Long>): Completable = Completable.fromAction {
        store.removeFavors(type, ids)
        changeSubject.onNext(ids)
    }

    /**
     * The collected items, newest first.
     */
    protected fun items(): Single<List<UserDataFolder>> = Single.fromCallable { store.favors(type).map(UserDataStore.Companion::toData) }

    fun isFavorite(id: Long): Single<Boolean> = Single.fromCallable { store.isFavor(type, id) }
}
