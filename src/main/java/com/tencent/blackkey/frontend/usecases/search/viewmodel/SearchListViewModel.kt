package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One kind of online search results for the query of [session] (a page of SearchListActivity): the
 * search service's [method] is asked a page at a time, from the first on creation, and the rows fill
 * [itemViewModel]; [operationCell] is the cell shown above the list, none here.
 */
abstract class SearchListViewModel(
    application: Application,
    protected val session: SearchSession,
    protected val subType: SearchSubTypes,
    protected val searchFor: SearchFor
) : BkViewModel(application), IPaging {

    val itemViewModel = SearchContentListViewModel()

    val operationCell = MutableLiveData<ICell>()

    /** The search service's method that finds this kind. */
    protected abstract val method: String

    /** The rows of one page the service sent. */
    protected abstract fun rows(page: SearchListGson): Single<List<IItemViewModel>>

    private var hasMore = true

    private var request: Disposable? = null

    init {
        load()
    }

    override fun loadMore() {
        if (request?.isDisposed == false || !hasMore) return
        load()
    }

    private fun load() {
        val start = itemViewModel.size
        if (start == 0) itemViewModel.loadState.set(LoadState.Loading)
        request = autoDispose(SearchListGson.query(method, session, subType, start, PAGE)
            .flatMap { page -> rows(page).map { (page.hasMore == 1 && it.isNotEmpty()) to it } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (more, rows) ->
                hasMore = more
                itemViewModel.addAll(rows)
                itemViewModel.loadState.set(if (itemViewModel.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                if (itemViewModel.isEmpty()) itemViewModel.loadState.set(LoadState.Error(it) { loadMore() })
            }))
    }

    companion object {
        const val PAGE = 30
    }
}
