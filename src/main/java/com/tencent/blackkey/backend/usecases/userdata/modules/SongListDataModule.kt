/*
 * Keeps collected videos as whole MvInfo objects in the record's mvs list, not as favour rows, so
 * it edits the store directly.
 */
package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The videos (MVs) the user collected, newest first, kept whole in the local user data store.
 */
class SongListDataModule internal constructor(private val store: UserDataStore) {
    fun insert(mvs: List<MvInfo>): Completable = Completable.fromAction {
        // Removing the videos before adding them at the front keeps each one once and puts
        // re-collected ones first. Matching uses MvInfo equality.
        store.edit(true) { record ->
            record.mvs.removeAll(mvs)
            record.mvs.addAll(0, mvs)
        }
    }

    fun delete(mvs: List<MvInfo>): Completable = Completable.fromAction {
        store.edit(true) { it.mvs.removeAll(mvs) }
    }

    /**
     * Reads with write false, so nothing is saved.
     */
    fun isFavorite(mv: MvInfo): Single<Boolean> = Single.fromCallable { store.edit(false) { mv in it.mvs } }

    fun getMvs(): Single<List<MvInfo>> = Single.fromCallable { store.edit(false) { it.mvs.toList() } }
}
