/*
 * Keeps the progress and duration fields of the list's IProgressItem entries in step with
 * playback. On construction it subscribes to SongPlayEventManager's current-position stream and,
 * once the remote IAudioMediaPlayManager is delivered, to its play-state events. Both write into
 * every progress item through doOnSongItem. When the list is an ObservableList, updates are
 * observed on the main thread, and a change callback refreshes durations. All subscriptions share
 * one CompositeDisposable, so onDestroy must be called to dispose them and unregister the
 * callback.
 */
package com.tencent.blackkey.frontend.usecases.media.common

import android.content.Context
import androidx.databinding.ObservableList
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.audio.SongPlayEventManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.ListViewModelComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 为列表中的条目实时更新当前播放进度和时长的控制器
 *
 */
class CurrentPlayProgressViewComponent(
    context: Context,
    items: List<ICell>
) : ListViewModelComponent {

    private val items = items

    /**
     * Holds every subscription, including ones added later from the manager callback and from
     * updateItem. After dispose, RxJava disposes anything added here immediately.
     */
    internal val disposable = CompositeDisposable()
    /**
     * Each handled event ignores the reported range and calls updateItem for every cell in the
     * list. Removals and moves are ignored.
     */
    val listener = object : ObservableList.OnListChangedCallback<ObservableList<ICell>>() {
        override fun onChanged(sender: ObservableList<ICell>) {
            sender.forEach {
                updateItem(it)
            }
        }

        override fun onItemRangeRemoved(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
        }

        override fun onItemRangeInserted(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            sender.forEach {
                updateItem(it)
            }
        }

        override fun onItemRangeChanged(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            sender.forEach {
                updateItem(it)
            }
        }

        override fun onItemRangeMoved(sender: ObservableList<ICell>, fromPosition: Int, toPosition: Int, itemCount: Int) {
        }
    }

    init {
        // An observable list is bound to the UI, so its items are updated on the main thread
        val mainThreadList = items is ObservableList<*>

        val currentPlayPosition = BaseContext.get().getManager(SongPlayEventManager::class.java).currentPlayPosition
            .let { if (mainThreadList) it.observeOn(AndroidSchedulers.mainThread()) else it }

        disposable.addAll(
            currentPlayPosition.subscribe(
                { position ->
                    doOnSongItem { songItem ->
                        if (songItem is IPartialPlayMediaItem) {
                            // A partial item's progress is relative to its slice. For example,
                            // position 90000 with startPosition 30000 gives mediaProgress 60000,
                            // while absoluteProgress keeps 90000.
                            songItem.mediaProgress = position - songItem.startPosition.toInt()
                            songItem.absoluteProgress = position
                        } else {
                            // Whole-media items take the raw position as their progress.
                            songItem.mediaProgress = position
                        }
                    }
                },
                { t: Throwable? -> }
            ),
            modularContext(BaseContext.get()).getRemoteManager(IAudioMediaPlayManager::class.java).subscribe(
                { manager ->
                    disposable.add(manager.getEventDispatcher().playStateChanged()
                        .let { if (mainThreadList) it.observeOn(AndroidSchedulers.mainThread()) else it }
                        .subscribe { mediaPlayStateEvent ->
                            if (mediaPlayStateEvent.playState == 1) {
                                // Only play state 1 triggers a duration refresh here.
                                doOnSongItem { songItem ->
                                    if (songItem is IPartialPlayMediaItem) {
                                        // Partial items take their duration from their own range.
                                        // For example, end 150000 minus start 30000 gives 120000,
                                        // not the duration reported by the manager.
                                        songItem.mediaDuration = (songItem.endPosition - songItem.startPosition).toInt()
                                    } else {
                                        songItem.mediaDuration = manager.getMediaDuration().toInt()
                                    }
                                }
                            }
                        })
                }, { t: Throwable? -> }
            )
        )

        // Registered only for observable lists, after the subscriptions are set up, and removed
        // again in onDestroy.
        if (mainThreadList) {
            (this.items as ObservableList<ICell>).addOnListChangedCallback(listener)
        }
    }

    /**
     * Walks by index with getOrNull and a safe cast, so cells that are not IProgressItem are
     * skipped, as are indices that no longer exist.
     */
    internal fun doOnSongItem(block: (IProgressItem) -> Unit) {
        for (i in 0 until items.size) {
            (items.getOrNull(i) as? IProgressItem)?.let {
                block(it)
            }
        }
    }

    /**
     * The item argument is not used: once the remote manager is delivered, durations of all
     * progress items are refreshed, and the subscription is kept in disposable.
     */
    private fun updateItem(item: ICell) {
        disposable.add(modularContext(BaseContext.get())
            .getRemoteManager(IAudioMediaPlayManager::class.java)
            .subscribe({ manager ->
                doOnSongItem { songItem ->
                    songItem.mediaDuration = if (songItem is IPartialPlayMediaItem) {
                        (songItem.endPosition - songItem.startPosition).toInt()
                    } else {
                        manager.getMediaDuration().toInt()
                    }
                }
            }, { t: Throwable? -> }))
    }

    override fun onDestroy() {
        disposable.dispose()
        (items as? ObservableList<ICell>)?.removeOnListChangedCallback(listener)
    }
}
