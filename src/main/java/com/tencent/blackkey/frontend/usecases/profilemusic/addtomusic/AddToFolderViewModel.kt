/*
 * Builds the folder list by zipping the liked songs with the user's own folders. The liked songs
 * become a built row at the head, and the list loads again whenever the own folders change. Each
 * row is enabled unless its id equals folderId. A tap (operation 99) on an enabled row inserts
 * songs into the liked songs or into that folder, then completes exitEvent or shows an error.
 * Every subscription goes into one CompositeDisposable, which is cleared in onCleared.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import com.tencent.component.song.persistence.MusicListType
import com.tencent.portal.Portal
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

/**
 * The add-to-folder page: lists the user's liked songs (the favourite folder, [FAVOR_FOLDER_ID])
 * and own folders; a tap on one adds [songs] to it and the page closes ([exitEvent]). The folder
 * the songs are listed in ([folderId]) is shown but takes no songs.
 */
class AddToFolderViewModel(
    application: Application,
    private val folderId: Long,
    private val songs: List<SongHandle>
) : AndroidViewModel(application) {

    /**
     * Carries the page's folder and songs into the model, because ViewModelProvider supplies no
     * constructor arguments. modelClass is not checked.
     */
    class AddToFolderViewModelFactory(
        private val application: Application,
        private val folderId: Long,
        private val songs: List<SongHandle>
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AddToFolderViewModel(application, folderId, songs) as T
    }

    private val userData = UserDataManager.get()

    private val disposables = CompositeDisposable()

    /** The folders, once the page has them. */
    val item = MutableLiveData<AddToFolderState>()

    /** Completes once the songs are added. */
    val exitEvent = CompletableSubject.create()

    private val state = AddToFolderState()

    init {
        // Only an enabled AddToMusicCellItem takes operation 99. The disabled row (folderId)
        // answers false, so tapping it adds nothing.
        state.rootOperationDelegation = { _, view, operation, cell ->
            if (operation == 99 && cell is AddToMusicCellItem && cell.enable) {
                add(cell.songInfo, view)
                true
            } else {
                false
            }
        }
        // Set before load(), so an observer of item gets the same state whose loadState load()
        // moves to Loading.
        item.value = state
        load()
        // A folder made meanwhile (createNewFolder) shows once the page is back.
        autoDispose(userData.selfFolderManager.observeFolderChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { load() })
    }

    private fun load() {
        state.loadState.set(LoadState.Loading)
        // firstOrError takes only the first list of liked songs, so the count is the one at load
        // time. The zip fails if either source fails, and the Error state's retry runs load()
        // again. For example, 12 liked songs and 2 folders give 3 rows, with the liked row first
        // showing "12首".
        autoDispose(Single.zip(
            userData.songDataModule().songObservable.firstOrError(),
            userData.selfFolderManager.getFolders(),
            BiFunction<List<SongHandle>, List<UserDataFolder>, List<UserDataFolder.Info>> { liked, folders ->
                listOf(favorFolder(liked.size)) + folders.map { it.info }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ folders ->
                state.replace(folders.map {
                    // The fourth argument is enable. If folderId is FAVOR_FOLDER_ID, the liked row
                    // itself is the disabled one.
                    AddToMusicCellItem(it, it.picture, "${it.songCount}首", it.id != folderId)
                })
                state.loadState.set(LoadState.Idle)
            }, {
                state.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    /** The liked songs as a row of the list. */
    private fun favorFolder(count: Int): UserDataFolder.Info {
        val uin = BaseContext.get().getManager(UserManager::class.java).uin()
        // Its id, FAVOR_FOLDER_ID, is what add() checks. The name comes from LIKE_CN, the picture
        // strings are empty, the creator is the logged-in uin, and songCount is count.
        return UserDataFolder.Info(FAVOR_FOLDER_ID, ResourceUtils.getText(R.string.LIKE_CN, null).toString(), "", "",
            MusicListType.Normal, 0L, UserDataFolder.Creator(uin, "", ""), count)
    }

    private fun add(folder: UserDataFolder.Info, view: View) {
        // Liked songs go in as SongIds through the song data module. Any other folder is fetched
        // by id first, so a failed lookup reaches the same error handler as a failed insert.
        val adding: Completable = if (folder.id == FAVOR_FOLDER_ID) {
            userData.songDataModule().insert(songs.map { SongId(it) })
        } else {
            userData.selfFolderManager.getFolder(folder.id)
                .flatMapCompletable { userData.selfFolderManager.insert(it, songs) }
        }
        // On success exitEvent completes. A CompletableSubject ignores any later onComplete, so
        // the page gets one exit signal.
        autoDispose(adding
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ exitEvent.onComplete() }, { ErrorUi.presentError("添加到歌单失败", it) }))
    }

    private fun autoDispose(d: Disposable) {
        disposables.add(d)
    }

    override fun onCleared() {
        // Also ends the folder-change subscription, so load() never runs after the model is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /** The id of the liked songs' folder. */
        const val FAVOR_FOLDER_ID = 201L

        /** Opens the page that makes a new folder. */
        fun createNewFolder(context: Context) {
            Portal.from(context).url("portal://blackkey/new_folder").go()
        }
    }
}
