package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A tab of the recent-play page (RecentPlaySubFragment picks the kind): loads its rows the first
 * time the page shows, and shows the load state (loading, empty, error with retry) meanwhile.
 */
abstract class RecentBaseViewModel(application: Application) : PlayHistoryViewModel(application) {

    private var loaded = false

    /** The rows, read when subscribed. */
    protected abstract fun fetch(): Single<List<IItemViewModel>>

    fun loadIfNeeded() {
        if (loaded) return
        loaded = true
        load()
    }

    fun load() {
        recentLoad.loadState.set(LoadState.Loading)
        autoDispose(fetch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                recentLoad.replace(it)
                recentLoad.loadState.set(if (it.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                loaded = false
                recentLoad.loadState.set(LoadState.Error(it) { load() })
            }))
    }
}
