package com.tencent.blackkey.frontend.usecases.detail.list.common

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A list page of DetailContentListActivity (an artist's songs, a label's albums ...): loads its
 * content a page at a time into [rootCell], the first page on creation, the next ones when the
 * list scrolls to its end ([loadMore]).
 */
abstract class DetailContentListViewModel(application: Application, id: Long) : DetailViewModel(application), IPaging {

    /** One page of the list: its cells, where the next one starts and whether there is one. */
    class Page(val items: List<IItemViewModel>, val nextIndex: Int, val hasMore: Boolean)

    final override val rootCell = DetailRootCell(id)

    private var nextIndex = 0
    private var hasMore = true
    private var pageLoading = false
    private var generation = 0

    /** The page that starts at [index] (0 for the first). */
    protected abstract fun fetchPage(index: Int): Single<Page>

    /** Loads the list again from its first page. */
    fun reload() {
        nextIndex = 0
        hasMore = true
        pageLoading = false
        generation++
        rootCell.setItems(emptyList())
        loadMore()
    }

    override fun loadMore() {
        if (pageLoading || !hasMore) {
            return
        }
        pageLoading = true
        val first = nextIndex == 0
        val gen = generation
        loading.value = true
        if (first) {
            rootCell.loadState.set(LoadState.Loading)
        }
        autoDispose(fetchPage(nextIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ page ->
                    if (gen != generation) return@subscribe
                    if (first) rootCell.setItems(page.items) else rootCell.addAll(page.items)
                    nextIndex = page.nextIndex
                    hasMore = page.hasMore && page.items.isNotEmpty()
                    pageLoading = false
                    loading.value = false
                    count.value = rootCell.size
                    rootCell.loadState.set(LoadState.Idle)
                    if (first) rootCellChanged.value = true
                }, { e ->
                    if (gen != generation) return@subscribe
                    pageLoading = false
                    loading.value = false
                    rootCell.loadState.set(LoadState.Error(e.message ?: "", { loadMore() }, e))
                }))
    }
}
