package com.tencent.blackkey.backend.usecases.userdata.modules

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.backend.usecases.userdata.remote.FolderChangeEvent
import com.tencent.blackkey.backend.usecases.userdata.remote.ModifyDetail
import com.tencent.blackkey.backend.usecases.userdata.remote.UserDataRequest
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * The user's own folders: made, read, changed and filled here, kept in the local user data store;
 * each change is told on [observeFolderChanges].
 */
class UserDataSelfFolderManager internal constructor(
        internal val context: ModularContext,
        private val store: UserDataStore
) {

    private val folderChanges = PublishSubject.create<FolderChangeEvent>()

    private val songManagers = HashMap<Long, UserDataSelfSongManager>()

    fun observeFolderChanges(): Observable<FolderChangeEvent> = folderChanges

    internal fun notifyChange(event: FolderChangeEvent) = folderChanges.onNext(event)

    /**
     * The user's own folders, newest first.
     */
    fun getFolders(): Single<List<UserDataFolder>> = Single.fromCallable {
        store.edit(false) { record -> record.folders.map(UserDataStore.Companion::toData) }
    }

    fun getFolder(id: Long): Single<UserDataFolder> = Single.fromCallable {
        store.edit(false) { UserDataStore.toData(store.folder(it, id)) }
    }

    /**
     * Makes a folder named [name] and answers its id. With [checkName], a name that one of the
     * user's folders already has fails the call.
     */
    fun insert(name: String, type: MusicListType, checkName: Boolean): Single<Long> = Single.fromCallable {
        val user = context.getManager(UserManager::class.java).user()
        val folder = store.edit(true) { record ->
            if (checkName && record.folders.any { it.title == name }) {
                throw IllegalArgumentException("folder $name exists")
            }
            UserDataStore.FolderRecord(record.nextId++, name, "", "", type.serverValue, now(), user?.uin ?: "", user?.nickname ?: "", user?.avatar ?: "")
                    .also { record.folders.add(0, it) }
        }
        notifyChange(FolderChangeEvent.Updated(UserDataStore.toData(folder)))
        folder.id
    }

    /**
     * Adds [songs] at the top of [folder]; songs it holds already move to the top.
     */
    fun insert(folder: UserDataFolder, songs: List<SongHandle>): Completable =
            songManager(folder.info.id).addSongs(songs)

    fun delete(folder: UserDataFolder, songs: List<SongHandle>): Completable =
            songManager(folder.info.id).removeSongs(songs)

    /**
     * The song manager of the folder [folderId]; fails when the user has no such folder.
     */
    fun getSelfSongManager(folderId: Long): Single<UserDataSelfSongManager> =
            getFolder(folderId).map { songManager(it.info.id) }

    /**
     * The song manager of the folder [folderId], whether or not the user has it yet.
     */
    @Synchronized
    fun songManager(folderId: Long): UserDataSelfSongManager =
            songManagers.getOrPut(folderId) { UserDataSelfSongManager(folderId, this, store) }

    /**
     * Writes the change that [request] asks for and answers what was written.
     */
    fun sync(request: UserDataRequest): Single<ModifyDetail> = Single.fromCallable {
        val id = request.folderId
        val detail = store.edit(true) { record ->
            val folder = store.folder(record, id)
            folder.updateTime = now()
            when (request) {
                is UserDataRequest.SetFolderTags -> ModifyDetail.Tags(id, request.tags).also { folder.tags = request.tags }
                is UserDataRequest.SetFolderPicture -> ModifyDetail.Pic(id, request.picture).also { folder.picture = request.picture }
                is UserDataRequest.SetFolderDesc -> ModifyDetail.Desc(id, request.desc, folder.updateTime).also { folder.desc = request.desc }
                is UserDataRequest.SetFolderTitle -> ModifyDetail.Title(id, request.title).also { folder.title = request.title }
            }
        }
        notifyChange(when (detail) {
            is ModifyDetail.Tags -> FolderChangeEvent.TagsChanged(id, detail.tags)
            is ModifyDetail.Pic -> FolderChangeEvent.PictureChanged(id, detail.picture)
            is ModifyDetail.Desc -> FolderChangeEvent.DescChanged(id, detail.desc)
            is ModifyDetail.Title -> FolderChangeEvent.TitleChanged(id, detail.title)
        })
        detail
    }

    internal fun now() = System.currentTimeMillis() / 1000
}
