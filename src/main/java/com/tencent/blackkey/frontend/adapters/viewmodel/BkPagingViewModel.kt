package com.tencent.blackkey.frontend.adapters.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A view model that fills [pagedList] a page at a time, each page from where the list ends: the
 * first shows Loading, then the list shows Empty or Idle; a failure shows on an empty list only,
 * with [retry] as its retry. [reload] clears the list and starts again from the first.
 */
abstract class BkPagingViewModel(application: Application) : BkViewModel(application), IPaging {

    /** The list the pages fill. */
    protected abstract val pagedList: IListViewModel

    /** The page that starts at [start]: whether the service has more, and the page's rows. */
    protected abstract fun page(start: Int): Single<Pair<Boolean, List<IItemViewModel>>>

    /** What the error's retry does. */
    protected open fun retry() = loadMore()

    private var hasMore = true

    private var request: Disposable? = null

    fun reload() {
        request?.dispose()
        hasMore = true
        pagedList.clear()
        load()
    }

    override fun loadMore() {
        if (request?.isDisposed == false || !hasMore) return
        load()
    }

    private fun load() {
        val start = pagedList.size
        if (start == 0) pagedList.loadState.set(LoadState.Loading)
        request = autoDispose(page(start)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (more, rows) ->
                hasMore = more && rows.isNotEmpty()
                pagedList.addAll(rows)
                pagedList.loadState.set(if (pagedList.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                if (pagedList.isEmpty()) pagedList.loadState.set(LoadState.Error(it) { retry() })
            }))
    }
}
