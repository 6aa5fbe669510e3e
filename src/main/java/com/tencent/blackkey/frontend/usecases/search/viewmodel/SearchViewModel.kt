package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.frameworks.search.ISearchRepo
import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.cell.PlayableMediaCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.utils.cell.play
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.min

/**
 * The search page: each query of the box (typed, or sent with the search key) is searched in
 * [repo], and the rows found fill [rootCell], a page at a time as the list scrolls. A tap on a song
 * plays it.
 */
open class SearchViewModel(application: Application) : BkViewModel(application), ISearchViewModel, IPaging {

    override val rootCell = SearchResultList()

    override val displayQuery = MutableLiveData<String>()

    override val finalQuery = MutableLiveData<String>()

    /** Where the queries are searched. */
    protected open val repo: ISearchRepo by lazy { LocalSongSearchRepo(context) }

    /** All the rows the query found; [rootCell] shows the first pages of them. */
    private var results: List<IItemViewModel> = emptyList()

    private var searching: Disposable? = null

    private val queryObserver = Observer<String> { query(it.orEmpty()) }

    init {
        displayQuery.observeForever(queryObserver)
        rootCell.rootOperationDelegation = { _, view, operation, item -> onItemOperation(view, operation, item) }
    }

    override fun search(query: String) {
        finalQuery.value = query
        displayQuery.value = query
    }

    private fun query(text: String) {
        searching?.dispose()
        if (text.isBlank()) {
            show(emptyList())
            rootCell.loadState.set(LoadState.Idle)
            return
        }
        rootCell.loadState.set(LoadState.Loading)
        searching = autoDispose(repo.search(SearchQuery(text))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                show(it)
                rootCell.loadState.set(if (it.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                rootCell.loadState.set(LoadState.Error(it))
            }))
    }

    private fun show(rows: List<IItemViewModel>) {
        results = rows
        rootCell.replace(rows.take(PAGE_SIZE))
    }

    override fun loadMore() {
        val shown = rootCell.size
        if (shown < results.size) {
            rootCell.addAll(results.subList(shown, min(results.size, shown + PAGE_SIZE)))
        }
    }

    /** A tap on a row: a song plays. True when handled. */
    protected open fun onItemOperation(view: View, operation: Int, item: ICell): Boolean =
        if (operation == 99 && item is PlayableMediaCell<*>) {
            play(item, view).subscribe()
            true
        } else {
            false
        }

    override fun onCleared() {
        displayQuery.removeObserver(queryObserver)
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
