package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.userdata.ChangeType
import com.tencent.blackkey.backend.usecases.userdata.remote.FolderChangeEvent
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The songs of one of the user's own folders ([folderId]), newest first; each change is told on
 * [changes] and, with the folder as it is now, on the folder manager's changes.
 */
class UserDataSelfSongManager internal constructor(
        val folderId: Long,
        private val folderManager: UserDataSelfFolderManager,
        private val store: UserDataStore
) {

    /**
     * One change of the folder's songs: what kind, and the songs it concerns (all of them for a
     * Reset).
     */
    class SongChange(val type: ChangeType, val songs: List<SongHandle>)

    private val changeSubject = PublishSubject.create<SongChange>()

    val changes: Observable<SongChange> = changeSubject

    /**
     * The folder's songs in their order, looked up by the song info repository.
     */
    fun songs(): Single<List<SongHandle>> = Single.fromCallable {
        store.edit(false) { record -> store.folder(record, folderId).songs.map(UserDataStore.Companion::toSongId) }
    }.flatMap { folderManager.context.getManager(SongInfoRepository::class.java).songs(it) }

    fun addSongs(songs: List<SongHandle>): Completable = change(ChangeType.Add, songs) { list ->
        val keys = songs.map { it.key }
        list.removeAll { it.key in keys }
        list.addAll(0, songs.map { UserDataStore.toRecord(SongId(it)) })
    }

    fun removeSongs(songs: List<SongHandle>): Completable = change(ChangeType.Remove, songs) { list ->
        val keys = songs.map { it.key }
        list.removeAll { it.key in keys }
    }

    fun containsSong(song: SongHandle): Single<Boolean> = Single.fromCallable {
        store.edit(false) { record -> store.folder(record, folderId).songs.any { it.key == song.key } }
    }

    private fun change(type: ChangeType, songs: List<SongHandle>, block: (MutableList<UserDataStore.SongRecord>) -> Unit) =
            Completable.fromAction {
                val folder = store.edit(true) { record ->
                    store.folder(record, folderId).also {
                        block(it.songs)
                        it.updateTime = folderManager.now()
                    }
                }
                changeSubject.onNext(SongChange(type, songs))
                folderManager.notifyChange(FolderChangeEvent.Updated(UserDataStore.toData(folder)))
            }
}
