/*
 * Pages through one home section. loadMore asks FetchHomeSectionList for up to PAGE_SIZE items
 * from nextIndex, turns each item into a cell by its content type and appends it to the inherited
 * list. pageLoading keeps two loads from overlapping, and hasMore stops loading at the end. The
 * first load starts from the constructor, and a tap on a row opens its jump.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel

import android.app.Application
import android.view.View
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeCardItemGson
import com.tencent.blackkey.backend.usecases.home.feed.FetchHomeSectionList
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeJumpCell
import com.tencent.blackkey.frontend.usecases.home.common.HomeJumpLauncher
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel
import com.tencent.blackkey.frontend.usecases.home.common.VideoListItem
import com.tencent.blackkey.frontend.usecases.home.discovery.HomeCards
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The whole content of a home section (the music lists, albums or video lists that a card's "more"
 * opens), a page at a time: music lists and albums two to a row, video lists one.
 */
class HomeAggregationListViewModel(
        application: Application,
        private val sectionId: Int,
        private val isToday: Boolean
) : AggregationListViewModel(application) {

    /**
     * Offset of the next page, equal to the count of cells already added; after a first page of 30
     * it is 30.
     */
    private var nextIndex = 0
    private var hasMore = true
    private var pageLoading = false

    init {
        loadState.rootOperationDelegation = { _, view, _, item -> onClick(view, item) }
        loadMore()
    }

    override fun loadMore() {
        // A second call during a load, or after the end, does nothing.
        if (pageLoading || !hasMore) {
            return
        }
        pageLoading = true
        val list = loadState
        list.loadState.set(LoadState.Loading)
        autoDispose(context.useCaseHandler
                .execute(FetchHomeSectionList(), FetchHomeSectionList.Request(sectionId, isToday, nextIndex, PAGE_SIZE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val cells = response.data.items.map { cell(it) }
                    if (nextIndex == 0 && cells.isNotEmpty()) {
                        // Decided once, from the first page with cells: if all are video lists
                        // there is one column, and any music list or album gives two.
                        spanCount.value = if (cells.all { it is VideoListItem }) 1 else 2
                    }
                    list.addAll(cells)
                    nextIndex += cells.size
                    // An empty page ends paging even if the service reports more, so loading
                    // cannot repeat on nothing.
                    hasMore = response.data.hasMore && cells.isNotEmpty()
                    pageLoading = false
                    list.loadState.set(if (list.isEmpty()) LoadState.Empty() else LoadState.Idle)
                }, { e ->
                    pageLoading = false
                    // The error state carries loadMore as its retry; pageLoading was reset first
                    // so that the retry is not ignored.
                    list.loadState.set(LoadState.Error(e.message ?: "", { loadMore() }, e))
                }))
    }

    /**
     * Content types other than video lists and albums all become music list cells.
     */
    private fun cell(item: HomeCardItemGson): IItemViewModel = when (item.contentType) {
        ContentType.DetailVideoList -> VideoListItem(item.id, item.picture, item.title, item.subtitle, item.avatar, item.count, HomeCards.jump(item))
        ContentType.DetailAlbum -> AlbumCellItem(item.id, item.picture, item.title, item.subtitle, item.desc, item.tag, HomeCards.jump(item))
        else -> MusicListCellViewModel(item.id, item.picture, item.title, item.tag, HomeCards.jump(item))
    }

    private fun onClick(view: View, item: ICell): Boolean {
        // Cells without a jump return false, leaving the tap unhandled.
        val jump = (item as? HomeJumpCell)?.jump ?: return false
        return HomeJumpLauncher.launch(jump, view)
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
