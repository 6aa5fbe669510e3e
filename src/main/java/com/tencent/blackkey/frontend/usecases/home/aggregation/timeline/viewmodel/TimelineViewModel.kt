/*
 * Fetches a home timeline for one content type through FetchHomeTimeline and fills a single bound
 * list. The list starts with a title cell. Each day that has works then adds a date header
 * followed by the cells that the subclass's cell() makes for that day. Construction adds the
 * title, routes cell operations to onClick and starts the load, so the title is always item 0. The
 * load state moves from Loading to Idle, Empty or Error, and Error carries a retry that calls load
 * again.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.viewmodel

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeTimelineItemGson
import com.tencent.blackkey.backend.usecases.home.feed.FetchHomeTimeline
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.album.AlbumItem
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.header.HeaderItem
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item.AggregationTimelineItem
import com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.list.cell.VideoCellItem
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * A "today" timeline of the home page (HomeAggregationTimelineActivity): under its title, day by
 * day, the works of [contentType] (a ContentType) that each day brought, newest first.
 */
abstract class TimelineViewModel(
        application: Application,
        title: String,
        subtitle: String,
        private val contentType: Int
) : BkViewModel(application) {

    /** The list the page shows. */
    val listViewModel: IListViewModel = object : IListViewModel(contentType.toLong(), ObservableArrayList()) {
        // The title, day-header, album and video cells each get their own layout, and all are
        // bound through the same item variable.
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
                OnItemBindClass<ICell>()
                        .map(AggregationTimelineItem::class.java, BR.item, R.layout.home_aggregation_cell_title)
                        .map(HeaderItem::class.java, BR.item, R.layout.home_aggregation_list_cell_header)
                        .map(AlbumItem::class.java, BR.item, R.layout.home_aggregation_list_cell_album)
                        .map(VideoCellItem::class.java, BR.item, R.layout.home_aggregation_list_cell_video)
        )
        // A plain vertical linear list.
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    /** The cell of one work of a day. */
    protected abstract fun cell(item: HomeTimelineItemGson): IItemViewModel

    /** A tap on the work [item]; true when it opened something. */
    protected open fun onClick(view: View, item: ICell): Boolean = false

    init {
        // Added before loading, so it is the first item and counts in the size check that follows
        // the response.
        listViewModel.add(AggregationTimelineItem(title, subtitle))
        // Every operation sent by a cell in this list reaches onClick with its view and cell; the
        // first and third arguments are ignored.
        listViewModel.rootOperationDelegation = { _, view, _, item -> onClick(view, item) }
        // Runs in the base initializer; cell() is only called later, inside the subscribe
        // callback.
        load()
    }

    /**
     * Each call sets Loading and appends to the list without clearing it, so the retry passed with
     * Error adds results after whatever is already there.
     */
    private fun load() {
        // Switches to Loading before the request so the bound state view shows it while waiting.
        listViewModel.loadState.set(LoadState.Loading)
        autoDispose(context.useCaseHandler
                .execute(FetchHomeTimeline(), FetchHomeTimeline.Request(contentType, 0, DAYS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.data.days.filter { it.items.isNotEmpty() }.forEach { day ->
                        listViewModel.add(HeaderItem(day.date, day.date))
                        // Empty days were filtered out, so every header is followed by at least
                        // one cell; the day's date serves as both the header's id and its shown
                        // date.
                        listViewModel.addAll(day.items.map { cell(it) })
                    }
                    // More than 1 means something was added beyond the title. For example, all
                    // days empty leaves size 1, so Empty; one day with 2 works gives 1 + 1 + 2 =
                    // 4, so Idle.
                    listViewModel.loadState.set(if (listViewModel.size > 1) LoadState.Idle else LoadState.Empty())
                }, { e ->
                    listViewModel.loadState.set(LoadState.Error(e.message ?: "", { load() }, e))
                }))
    }

    companion object {
        /**
         * Passed as the last request argument in every fetch.
         */
        const val DAYS = 30
    }
}
