/*
 * Starts playback of list cells through the UseCaseHandler found on a view's context. Only
 * PlayableAudioCell items are played, via the PlayAudioFromCell use case; other media cells just
 * show a toast. The Completables are cold, so nothing happens until subscribe, which the list
 * helpers call themselves.
 */
package com.tencent.blackkey.frontend.utils.cell

import android.view.View
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableMediaCell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableMediaCollectionCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.media.play.PlayAudioFromCell
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.Completable

fun <T : PlayableMediaCell<*>> ICellContainer.collect(clazz: Class<T>): List<T> {
    // Top-level cells of the class are joined with the matching children of non-exclusive
    // collection cells, and then exclusive cells are dropped from both.
    val list = items.filterIsInstance(clazz)
    val cc = items.filterIsInstance<PlayableMediaCollectionCell<*>>()
        .filter { !it.exclusive }
        .flatMap {
            it.children.filterIsInstance(clazz)
        }

    return (list + cc).filter { !it.exclusive }
}

fun play(
    cell: PlayableAudioCell,
    view: View,
    fireEvent: Boolean = true,
    loadFrom: Int = 3,
    preferQuality: Int = 1,
    playMode: Int = 2,
    fromCDN: Boolean
): Completable {
    // The request runs on the io scheduler and its result value is dropped, leaving only
    // completion or error.
    return view.context.modularContext().getManager(UseCaseHandler::class.java)
        .execute(PlayAudioFromCell(), PlayAudioFromCell.Request(view.context, cell, fireEvent, loadFrom, preferQuality, playMode, fromCDN))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .ignoreElement()!!
}

fun play(
    cell: PlayableMediaCell<*>,
    view: View,
    fireEvent: Boolean = true,
    loadFrom: Int = 3,
    preferQuality: Int = 1,
    playMode: Int = 2,
    fromCDN: Boolean = false
): Completable {
    // Audio cells go to the overload above with every argument passed on; any other cell gives a
    // Completable that only shows a toast when subscribed.
    return when (cell) {
        is PlayableAudioCell -> play(cell, view, fireEvent, loadFrom, preferQuality, playMode, fromCDN)
        else -> Completable.fromCallable {
            UI.toast("无法播放此项目")
        }
    }
}

/**
 * A list's [IListViewModel.rootOperationDelegation] for a tap (99) on a song row: plays the list's
 * songs from it, as [play] does.
 */
val playTappedSong: (IListViewModel, View, Int, ICell) -> Boolean = { _, view, operation, item ->
    operation == 99 && item is PlayableAudioCell && play(item, view).subscribe().let { true }
}

/**
 * Only the first item is tried, and nothing happens if it isn't a PlayableMediaCell. The play is
 * started here; nothing is returned.
 */
fun IListViewModel.play(view : View) {
    (this.items.firstOrNull() as? PlayableMediaCell<*>)?.let { play(it, view).subscribe() }
}
