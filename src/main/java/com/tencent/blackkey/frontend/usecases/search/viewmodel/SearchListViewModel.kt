package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.adapters.viewmodel.BkPagingViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import io.reactivex.Single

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
) : BkPagingViewModel(application) {

    val itemViewModel = SearchContentListViewModel()

    val operationCell = MutableLiveData<ICell>()

    /** The search service's method that finds this kind. */
    protected abstract val method: String

    /** The rows of one page the service sent. */
    protected abstract fun rows(page: SearchListGson): Single<List<IItemViewModel>>

    override val pagedList get() = itemViewModel

    override fun page(start: Int) = SearchListGson.query(method, session, subType, start, PAGE)
        .flatMap { page -> rows(page).map { (page.hasMore == 1) to it } }

    init {
        loadMore()
    }

    companion object {
        const val PAGE = 30
    }
}
