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
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.media.common.CurrentPlayListViewComponent
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistSongItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import com.tencent.component.song.SongId
import dordara.paradox.data.entity.PlayMediaInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The jukebox's play list page: the play queue the jukebox holds, one row per entry. A tap on a
 * row plays that entry; in edit mode the picked entries can be taken out of the queue. The page
 * closes once the queue is empty.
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
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(NewJukeboxPlayListViewModel::class.java)) {
                return modelClass.cast(NewJukeboxPlayListViewModel(application, songId, jukebox))!!
            }
            throw IllegalArgumentException("unknown view model: $modelClass")
        }
    }

    /** The queue's rows. */
    inner class QueueList : IListViewModel(0, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> =
            ItemBinding.of<ICell>(BR.item, R.layout.playlist_content_list_cell_song)

        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    val listViewModel = QueueList()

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

    private val events: SongPlayEventManager = BaseContext.get().getManager(SongPlayEventManager::class.java)

    // Handed the observable row list itself, so rows added later are marked too.
    private val currentPlayList = CurrentPlayListViewComponent(application, listViewModel.items)

    private val audioSchema = BaseContext.get().getConfig(IMediaServiceConfig::class.java).audioSchema

    private val songListObserver = Observer<List<PlayMediaInfo>> { songs ->
        val hadItems = listViewModel.isNotEmpty()
        listViewModel.replace(songs.map { PlaylistSongItemViewModel(it, audioSchema.getSongId(it.uri)) })
        _loading.value = false
        if (hadItems && songs.isEmpty()) {
            _closeEvent.value = true
        }
    }

    init {
        listViewModel.rootOperationDelegation = { _, _, _, item ->
            if (item is PlaylistSongItemViewModel && editAware.editMode.value != true) {
                play(item)
                true
            } else {
                false
            }
        }
        jukebox.songList.observeForever(songListObserver)
    }

    private fun play(item: PlaylistSongItemViewModel) {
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
                val ids = checked.filterIsInstance<PlaylistSongItemViewModel>().map { it.playMediaId }.toLongArray()
                if (ids.isEmpty()) return
                disposables.add(events.getMediaPlaManager()
                    .subscribeOn(Schedulers.io())
                    .subscribe({ it.mediaRequest(DeletePlayMediaRequest(ids)) }, {}))
            }
        }, true)

    override fun onCleared() {
        jukebox.songList.removeObserver(songListObserver)
        currentPlayList.onDestroy()
        disposables.dispose()
        super.onCleared()
    }
}
