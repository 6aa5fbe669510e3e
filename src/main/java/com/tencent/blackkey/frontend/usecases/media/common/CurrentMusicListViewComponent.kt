/*
 * Keeps the current-song and playing flags of each song cell in a list in step with playback. Two
 * subscriptions feed shared state, and both are delivered on the main thread. The current-media
 * stream sets currentSongId and marks the matching cell, while the play-state stream sets
 * isInPlayingState and re-derives each cell's flags from the event's media URI. When the list is
 * observable, a change callback reapplies that stored state to every cell. onDestroy has to run to
 * drop both subscriptions and the callback.
 */
package com.tencent.blackkey.frontend.usecases.media.common

import android.content.Context
import androidx.databinding.ObservableList
import com.tencent.blackkey.backend.frameworks.media.IMediaServiceConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.SongPlayEventManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent
import com.tencent.component.song.SongId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CurrentMusicListViewComponent(context: Context, private val items: List<ICell>) : ListViewModelComponent {

    /**
     * Null when no media is current; updateItem then leaves isCurrentSong as it was.
     */
    private var currentSongId: SongId? = null
    /**
     * Only play-state events set this; a cell counts as playing only when it is current and this
     * is true.
     */
    private var isInPlayingState: Boolean = false

    private val disposable: CompositeDisposable

    /**
     * Each handling callback walks the whole list, not just the changed range; moves and removals
     * leave flags as they are.
     */
    val listener: ObservableList.OnListChangedCallback<ObservableList<ICell>> = object : ObservableList.OnListChangedCallback<ObservableList<ICell>>() {

        override fun onChanged(sender: ObservableList<ICell>) {
            sender.forEach { updateItem(it) }
        }

        override fun onItemRangeChanged(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            sender.forEach { updateItem(it) }
        }

        override fun onItemRangeInserted(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            sender.forEach { updateItem(it) }
        }

        override fun onItemRangeMoved(sender: ObservableList<ICell>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        }

        override fun onItemRangeRemoved(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
        }
    }

    init {
        disposable = CompositeDisposable(
                BaseContext.get().getManager(SongPlayEventManager::class.java)
                        .currentMedia.observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A null value clears both flags on every song cell, so no cell stays
                            // marked once there is no current media.
                            it.value?.let { playingSong ->
                                currentSongId = SongId(playingSong)
                                doOnSongItem { songViewModel ->
                                    songViewModel.isCurrentSong = songViewModel.songId.key == playingSong.key
                                    // Uses the last known play state, which may have arrived
                                    // before this media change.
                                    songViewModel.isPlaying = songViewModel.isCurrentSong && isInPlayingState
                                }
                            } ?: run {
                                currentSongId = null
                                doOnSongItem {
                                    it.isCurrentSong = false
                                    it.isPlaying = false
                                }
                            }
                        }, {}),
                BaseContext.get().modularContext().getRemoteManager(IAudioMediaPlayManager::class.java)
                        .flatMapObservable { it.eventDispatcher.playStateChanged() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { musicServiceEvent ->
                            // play states 2 and 5 count as playing
                            isInPlayingState = arrayOf(2, 5).contains(musicServiceEvent.playState)
                            doOnSongItem {
                                musicServiceEvent.playMediaInfo.run {
                                    val schema = context.modularContext().getConfig(IMediaServiceConfig::class.java).audioSchema
                                    // Only URIs with the configured audio scheme and host are
                                    // parsed; for any other URI isCurrentSong keeps its earlier
                                    // value, though isPlaying is still recomputed below.
                                    if (uri.scheme == schema.getSchema() && uri.host == schema.getHost()) {
                                        it.isCurrentSong = schema.getSongId(this.uri) == it.songId
                                    }
                                }
                                it.isPlaying = it.isCurrentSong && isInPlayingState
                            }
                        }
        )

        items.let {
            // A plain List gets no callback, so its cells change only through the two
            // subscriptions.
            if (it is ObservableList<ICell>) {
                it.addOnListChangedCallback(listener)
            }
        }
    }

    /**
     * Applies block only to cells that are ISongItem, lazily, skipping every other cell type.
     */
    internal fun doOnSongItem(block: (ISongItem) -> Unit) {
        items.asSequence()
                .filterIsInstance<ISongItem>()
                .forEach(block)
    }

    private fun updateItem(item: ICell) {

        if (item is ISongItem) {
            // With no current song, only isPlaying is recomputed.
            currentSongId?.let { item.isCurrentSong = it == item.songId }
            item.isPlaying = item.isCurrentSong && isInPlayingState
        }
    }

    override fun onDestroy() {
        // Disposing here ends both subscriptions, so no later events touch the cells.
        disposable.dispose()
        (items as? ObservableList<ICell>)?.removeOnListChangedCallback(listener)
    }
}
