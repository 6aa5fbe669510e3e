/*
 * Keeps the play list page's rows in step with the jukebox's queue and routes the page's taps to
 * the player. The jukebox's songList is observed without a lifecycle, and each delivery rebuilds
 * the rows as header, operation row, then one row per entry. The play mode, row taps, deletions
 * and the header's song all go through the media play manager or the song repository as Rx chains
 * held in one CompositeDisposable. onCleared must remove both forever-observers and dispose that
 * composite, since neither is tied to a lifecycle.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.ChangeIndexRequest
import com.tencent.blackkey.backend.frameworks.media.DeletePlayMediaRequest
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.SongPlayEventManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.media.common.CurrentPlayListViewComponent
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.header.NewJukeboxHeaderViewModel
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellViewModel
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistSongItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCellListener
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The jukebox's play list page: the song it was opened from ([header]), the queue's operation
 * row ([operationCell]: the number of songs, the play mode, editing) and the play queue the
 * jukebox holds, one row per entry. A tap on a row plays that entry; in edit mode the picked
 * entries can be taken out of the queue. The page closes once the queue is empty.
 */
class NewJukeboxPlayListViewModel(
    application: Application,
    /** The song the page was opened from. */
    val songId: SongId,
    private val jukebox: NewJukeboxViewModel
) : AndroidViewModel(application), BottomOperationCellFactory {

    class Factory(
        private val application: Application,
        private val songId: SongId,
        private val jukebox: NewJukeboxViewModel
    ) : ViewModelProvider.Factory {
        /**
         * Builds the page's view model only for NewJukeboxPlayListViewModel or one of its
         * supertypes; any other class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(NewJukeboxPlayListViewModel::class.java)) {
                return modelClass.cast(NewJukeboxPlayListViewModel(application, songId, jukebox))!!
            }
            throw IllegalArgumentException("unknown view model: $modelClass")
        }
    }

    /** The page's rows: the header, the operation row, then the queue's entries. */
    inner class QueueList : IListViewModel(0, ObservableArrayList()) {
        /**
         * Each row's class picks its layout, and every layout gets the row under BR.item.
         */
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(OnItemBindClass<ICell>()
            .map(NewJukeboxHeaderViewModel::class.java, BR.item, R.layout.new_jukebox_play_list_header)
            .map(OperationCellViewModel::class.java, BR.item, R.layout.playlist_operation_cell)
            .map(PlaylistSongItemViewModel::class.java, BR.item, R.layout.playlist_content_list_cell_song))

        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    val listViewModel = QueueList()

    val header = NewJukeboxHeaderViewModel()

    val operationCell = OperationCellViewModel()

    /**
     * Starts false, and song-row taps play only while it is not true.
     */
    val editAware: EditAware = object : EditAware {
        override val editMode = MutableLiveData<Boolean>(false)
    }

    private val _loading = MutableLiveData<Boolean>(true)
    /** True until the queue has been read. */
    val loading: LiveData<Boolean> = _loading

    private val _closeEvent = MutableLiveData<Boolean>(false)
    /** Turns true when the queue has become empty. */
    val closeEvent: LiveData<Boolean> = _closeEvent

    private val disposables = CompositeDisposable()

    /**
     * The gate to the media play manager, which every play, mode and delete request below goes
     * through.
     */
    private val events: SongPlayEventManager = BaseContext.get().getManager(SongPlayEventManager::class.java)

    // Handed the observable row list itself, so rows added later are marked too.
    private val currentPlayList = CurrentPlayListViewComponent(application, listViewModel.items)

    /**
     * Turns each queue entry's uri into the SongId its row shows.
     */
    private val audioSchema = BaseContext.get().getConfig(IMediaServiceConfig::class.java).audioSchema

    /**
     * observeForever hands over the current queue at once when one is set, so this may already run
     * during init, after the first two rows are placed.
     */
    private val songListObserver = Observer<List<PlayMediaInfo>> { songs ->
        val hadItems = listViewModel.any { it is PlaylistSongItemViewModel }
        listViewModel.replace(listOf(header, operationCell) +
            songs.map { PlaylistSongItemViewModel(it, audioSchema.getSongId(it.uri)) })
        operationCell.itemState.setCount(songs.size)
        _loading.value = false
        if (hadItems && songs.isEmpty()) {
            _closeEvent.value = true
        }
    }

    private val editObserver = Observer<Boolean> { operationCell.setEditing(it == true) }

    init {
        // Returns true when the tap was used: in edit mode a song row's tap falls through to false
        // and is left to the edit handling.
        listViewModel.rootOperationDelegation = { _, view, _, item ->
            when {
                item is PlaylistSongItemViewModel && editAware.editMode.value != true -> {
                    play(item)
                    true
                }
                item === operationCell && view.id == R.id.playlist_control_mode -> {
                    nextPlayMode()
                    true
                }
                item === operationCell && view.id == R.id.playlist_control_edit -> {
                    editAware.editMode.value = true
                    true
                }
                else -> false
            }
        }
        // Without a queue the page still shows its header and operation row; a later queue
        // delivery replaces these with the same two rows plus the entries.
        listViewModel.replace(listOf(header, operationCell))
        // Edit-mode picks on rows go through EditCellListener, which works on the same row list
        // and edit flag.
        operationCell.editState.operationDelegation = EditCellListener(listViewModel, editAware)
        editAware.editMode.observeForever(editObserver)
        jukebox.songList.observeForever(songListObserver)
        // Reads the current shift and repeat modes off the main thread and shows them; index 0 is
        // the shift mode and index 1 the repeat mode, as setMode expects.
        disposables.add(events.getMediaPlaManager()
            .map { intArrayOf(it.shiftMode, it.repeatMode) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ operationCell.itemState.setMode(it[0], it[1]) }, {}))
        // Errors are dropped, so the header stays empty when the song can't be read.
        disposables.add(BaseContext.get().getManager(SongInfoRepository::class.java).song(songId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ header.show(it) }, {}))
    }

    /** Sets the queue's next play mode (the list, one song, shuffled) and shows it. */
    private fun nextPlayMode() {
        // The mode to move to is taken from the operation row's own state, not from the player.
        val mode = operationCell.itemState.nextMode()
        // Writes both modes on the manager, then shows what the manager holds after the write.
        disposables.add(events.getMediaPlaManager()
            .map {
                it.shiftMode = mode[0]
                it.repeatMode = mode[1]
                intArrayOf(it.shiftMode, it.repeatMode)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ operationCell.itemState.setMode(it[0], it[1]) }, {}))
    }

    private fun play(item: PlaylistSongItemViewModel) {
        // Only the request is sent, on the io thread; the queue's new current entry reaches the
        // page through the jukebox's observers, not through this chain.
        disposables.add(events.getMediaPlaManager()
            .subscribeOn(Schedulers.io())
            .subscribe({ it.mediaRequest(ChangeIndexRequest(item.playMediaInfo, null)) }, {}))
    }

    override fun create(): Array<BottomOperationCell> = arrayOf(DeleteOperationCell())

    /** Takes the picked entries out of the play queue. */
    inner class DeleteOperationCell : BottomOperationCell(
        R.drawable.ic_round_delete_forever_white_24px,
        object : OnOperateListener {
            override fun onOperate(view: View, checked: List<IItemViewModel>) {
                // Only song rows carry a queue entry id; the header and operation row are dropped
                // if they were picked.
                val ids = checked.filterIsInstance<PlaylistSongItemViewModel>().map { it.playMediaId }.toLongArray()
                // With nothing to delete, no request is sent.
                if (ids.isEmpty()) return
                disposables.add(events.getMediaPlaManager()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ it.mediaRequest(DeletePlayMediaRequest(ids)) }, {}))
            }
        }, true)

    /**
     * Both observers were added with observeForever, so without these removals the jukebox's
     * LiveData would keep this view model and its rows alive.
     */
    override fun onCleared() {
        jukebox.songList.removeObserver(songListObserver)
        editAware.editMode.removeObserver(editObserver)
        currentPlayList.onDestroy()
        // Cancels any mode, play, delete or header request still pending.
        disposables.dispose()
        super.onCleared()
    }
}
