package com.tencent.blackkey.frontend.usecases.download.viewmodel

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.download.SongDownloadModel
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.frameworks.download.DownloadState
import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.backend.frameworks.media.audio.SongIdToInfoMapper
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadCellItem
import com.tencent.component.song.SongHandle
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The downloading page ([type] 0: songs, the kind this version downloads): the download manager's
 * tasks that have not ended, a row each, following every change while the page looks
 * ([downloadTasks] is active); its bars and edit mode are [editState]'s.
 */
class DownloadingViewModel(application: Application, val type: Int) : BkViewModel(application), EditAware {

    val listViewModel = DownloadingList()

    private val operationBar = ListCell(-2L, "批量操作", 0, R.drawable.ic_list_operation_batch_white_30dp)

    /** The bars over the list; the operation bar's button enters edit mode. */
    val editState = DownloadListViewModel(listViewModel, { _, operation, item -> onBarOperation(operation, item) }, operationBar)

    override val editMode = editState.editMode

    override val editEntranceFrom = editState.editEntranceFrom

    /** The unended tasks, now and after each change, while observed; the rows follow them. */
    val downloadTasks: LiveData<List<DownloadTask>> = object : LiveData<List<DownloadTask>>() {
        private var watching: Disposable? = null

        override fun onActive() {
            watching = context.getManager(DownloadManager::class.java).query()
                .map { tasks -> tasks.filter { it.state != DownloadState.Ended } }
                .concatMapSingle { readSongs(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ show(it); value = it }, { listViewModel.loadState.set(LoadState.Error(it)) })
        }

        override fun onInactive() {
            watching?.dispose()
        }
    }

    init {
        listViewModel.loadState.set(LoadState.Loading)
        // the edit bar shows only in edit mode
        editState.editCell.visible = false
    }

    /** The songs of the tasks (the rows' titles), read once a task; null for one of another kind or whose song can't be read. */
    private val songs: MutableMap<DownloadTask, SongHandle?> = Collections.synchronizedMap(HashMap())

    private fun readSongs(tasks: List<DownloadTask>): Single<List<DownloadTask>> =
        Observable.fromIterable(tasks.filter { !songs.containsKey(it) })
            .concatMapMaybe { task ->
                val model = task.model as? SongDownloadModel
                (if (model == null) Maybe.empty<SongHandle>() else Single.defer { SongIdToInfoMapper.apply(model.getSongId()) }.toMaybe())
                    .onErrorComplete()
                    .doOnSuccess { songs[task] = it }
                    .doOnComplete { songs.putIfAbsent(task, null) }
            }
            .ignoreElements()
            .toSingleDefault(tasks)

    private fun onBarOperation(operation: Int, item: ICell): Boolean =
        (operation == 95 && item === operationBar).also { if (it) editMode.value = true }

    /** Keeps the row (and its pick) of a task that is still there. */
    private fun show(tasks: List<DownloadTask>) {
        val rows = listViewModel.filterIsInstance<DownloadCellItem>().associateBy { it.getTask() }
        listViewModel.replace(tasks.map { rows[it] ?: DownloadCellItem(it, songs[it]) })
        listViewModel.loadState.set(if (tasks.isEmpty()) LoadState.Empty() else LoadState.Idle)
        editState.empty = tasks.isEmpty()
    }

    override fun onCleared() {
        editState.onDestroy()
        super.onCleared()
    }

    /** The rows of the downloading list, each a downloading_content_list_cell_music under its song's title. */
    class DownloadingList : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of<ICell> { binding, _, item ->
            binding.set(BR.item, R.layout.downloading_content_list_cell_music).bindExtra(BR.song, (item as? DownloadCellItem)?.song)
        }
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }
}
