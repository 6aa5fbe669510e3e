/*
 * Loads a list from an Rx source into a lazily built root cell. load runs the source on an IO
 * thread. Then, on the main thread, it replaces the cell's items and calls onDataLoaded followed
 * by the caller's callback. Every load's subscription is held in one composite, which is disposed
 * when the view model is cleared.
 */
package com.tencent.blackkey.h.b.list

import android.app.Application
import com.tencent.blackkey.state.network.LoadStateSingleTransformer
import com.tencent.blackkey.adapter.ItemList
import com.tencent.blackkey.adapter.SelectableItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

abstract class BaseListViewModel<T : ItemList>(application: Application) : ScopedViewModel(application) {
    /**
     * The cell is built and passed through addChild on the first read of rootCell.
     */
    private val rootCellLazy = lazy { addChild(createRootCell()) }

    val rootCell: T
        get() = rootCellLazy.value

    private val loadDisposables = CompositeDisposable()

    abstract fun createRootCell(): T

    abstract fun createSource(): Single<List<SelectableItem>>

    override fun onCleared() {
        super.onCleared()

        loadDisposables.dispose()
    }

    protected open fun onDataLoaded() {}

    /**
     * This is always handed to subscribe, even when onError is null, so a failed load is swallowed
     * instead of reaching RxJava's unhandled-error path.
     */
    private class ErrorConsumer(private val onError: ((Throwable) -> Unit)?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError?.invoke(t)
        }
    }

    open fun load(onLoaded: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        this.loadDisposables.add(createSource().compose(LoadStateSingleTransformer(rootCell)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { cells ->
                    rootCell.run { clear(); addAll(cells) }
                    onDataLoaded()
                    onLoaded?.invoke()
                }, ErrorConsumer(onError)
            )
        )
    }
}
