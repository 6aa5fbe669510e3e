package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One list of another user's music (GuestMusicFragment picks the kind): asks the server for the
 * list of [userId] when made, and shows its rows or the load state (loading, empty, error) in
 * [rootCell]. A guest cannot change the list, so edit mode has no bottom buttons.
 */
abstract class GuestBaseViewModel(
    application: Application,
    protected val userId: String,
    protected val type: GuestProfileDetailType,
    /** The list's own id where the page passed one (KEY_FOLDER_ID or KEY_WATCH_ID), else 0. */
    protected val listId: Long
) : BkViewModel(application), EditAware, BottomOperationCellFactory {

    val rootCell = GuestRootCell()

    /** The bars above the list: the operation bar, and the edit bar while editing. */
    @JvmField
    val downloadListViewModel = autoDispose(DownloadListViewModel(rootCell))

    override val editMode: MutableLiveData<Boolean>
        get() = downloadListViewModel.editMode

    override val editEntranceFrom: MutableLiveData<CustomViewModelEditComponent.EntranceFromType>?
        get() = downloadListViewModel.editEntranceFrom

    /** The rows of the server's answer. */
    protected abstract fun rows(data: GuestListGson): Single<List<IItemViewModel>>

    init {
        load()
    }

    fun load() {
        rootCell.loadState.set(LoadState.Loading)
        autoDispose(GuestListGson.query(userId, type, listId)
            .flatMap { rows(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rootCell.clear()
                rootCell.addAll(it)
                rootCell.loadState.set(if (it.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                rootCell.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    override fun create(): Array<BottomOperationCell> = emptyArray()
}
