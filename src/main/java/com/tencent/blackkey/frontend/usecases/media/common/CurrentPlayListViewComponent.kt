/*
 * Keeps the isCurrentSong and isPlaying flags of the song cells in a list in step with what the
 * player is doing. One subscription tracks the current play media, and another tracks play-state
 * changes; each pass rewrites the flags of every IPlayMediaItem in the list. When the list is an
 * ObservableList, a change callback reapplies the flags to newly changed cells, and both streams
 * are delivered on the Android main thread. onDestroy ends both subscriptions and removes the
 * callback.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CurrentPlayListViewComponent(context: Context, private val items: List<ICell>) : ListViewModelComponent {
    /**
     * Starts at 0, so until the first media event updateItem marks as current only items whose
     * playMediaId is 0.
     */
    internal var currentPlayMediaId: Long = 0
    internal var isInPlayingState = false

    /**
     * Any change, insert or whole-list change re-scans every cell, not just the given range. Moves
     * and removals leave the flags of the remaining cells valid, so they do nothing.
     */
    val listener: ObservableList.OnListChangedCallback<ObservableList<ICell>> =
            object : ObservableList.OnListChangedCallback<ObservableList<ICell>>() {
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

    /**
     * Observable lists are switched to the main thread; a plain list is updated on whatever thread
     * emits. Errors on the media stream are dropped.
     */
    private val disposable = CompositeDisposable(
            BaseContext.get().getManager(SongPlayEventManager::class.java).currentPlayMedia
                    .run { if (items is ObservableList<*>) this.observeOn(AndroidSchedulers.mainThread()) else this }
                    .subscribe({
                        // Stored so that updateItem can flag cells added to the list later.
                        currentPlayMediaId = it.id
                        doOnSongItem { item ->
                            item.isCurrentSong = item.playMediaId == it.id
                            item.isPlaying = item.isCurrentSong && isInPlayingState
                        }
                    }, {}),

            modularContext(BaseContext.get())
                    .getRemoteManager(IAudioMediaPlayManager::class.java)
                    .flatMapObservable { it.eventDispatcher.playStateChanged() }
                    .run { if (items is ObservableList<*>) this.observeOn(AndroidSchedulers.mainThread()) else this }
                    .subscribe {
                        // play states 2 and 5 count as playing
                        isInPlayingState = arrayOf(2, 5).contains(it.playState)

                        // isCurrentSong changes only when the media URI's scheme and host match
                        // the configured audio schema; otherwise the earlier flag stays. isPlaying
                        // is always recomputed. For example, state 2 with a matching URI and id 7
                        // makes the item with id 7 current and playing, while state 3 clears
                        // isPlaying on all items.
                        doOnSongItem { item ->
                            val schema = modularContext(context).getConfig(IMediaServiceConfig::class.java).audioSchema
                            if (it.playMediaInfo.uri.scheme == schema.getSchema() && it.playMediaInfo.uri.host == schema.getHost()) {
                                item.isCurrentSong = it.playMediaInfo.id == item.playMediaId
                            }
                            item.isPlaying = item.isCurrentSong && isInPlayingState
                        }
                    }
    )

    init {
        if (items is ObservableList<ICell>) {
            items.addOnListChangedCallback(listener)
        }
    }

    /**
     * Non-song cells are skipped, and the block runs on song cells in list order.
     */
    internal fun doOnSongItem(block: (IPlayMediaItem) -> Unit) {
        items
                .asSequence()
                .filterIsInstance<IPlayMediaItem>()
                .forEach(block)
    }

    private fun updateItem(item: ICell) {
        if (item is IPlayMediaItem) {
            item.isCurrentSong = currentPlayMediaId == item.playMediaId
            item.isPlaying = item.isCurrentSong && isInPlayingState
        }
    }

    /**
     * Ends both subscriptions and detaches the listener, so cells are no longer changed after
     * destroy.
     */
    override fun onDestroy() {
        disposable.dispose()

        if (items is ObservableList<ICell>) {
            items.removeOnListChangedCallback(listener)
        }
    }
}
