package com.tencent.blackkey.frontend.usecases.home.discovery

import android.app.Application
import android.view.View
import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.backend.frameworks.home.parsing.feed.entity.HomeCardGson
import com.tencent.blackkey.backend.usecases.home.feed.FetchHomeCard
import com.tencent.blackkey.backend.usecases.home.feed.FetchHomeFeed
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonHelper
import com.tencent.blackkey.frontend.usecases.home.common.HomeJumpCell
import com.tencent.blackkey.frontend.usecases.home.common.HomeJumpLauncher
import com.tencent.blackkey.frontend.usecases.home.common.HomeLoadingItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderItem
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderRefreshItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import java.util.concurrent.TimeUnit

/**
 * The discovery page (HomeContentListFragment): the feed's cards a page at a time in [cells], the
 * day's cards gathered in [headerCell] at its top; a card can be loaded again on its own
 * ([refreshCell]); while the page is shown ([setActive]) the banners turn.
 */
class HomeDiscoveryListViewModel(application: Application) : BkViewModel(application), IPaging {

    /** A list of the discovery page's cells. */
    open class CellList(id: Long) : IListViewModel(id, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = HomeCellBindings.list()
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    /** The day's cards at the top of the list, shown as one cell of it. */
    class HeaderCell : CellList(HEADER_ID)

    /** How the cells of a card loaded again take over from the old ones. */
    interface RefreshAction {
        fun onRefreshed(old: IItemViewModel, new: IItemViewModel)
    }

    /** The new cells simply stand in the old ones' place. */
    object ReplaceAction : RefreshAction {
        override fun onRefreshed(old: IItemViewModel, new: IItemViewModel) {}
    }

    /** A banner loaded again stays on the page it showed. */
    object CardPositionAction : RefreshAction {
        override fun onRefreshed(old: IItemViewModel, new: IItemViewModel) {
            if (old is BannerContainerItem && new is BannerContainerItem && new.size > 0) {
                new.position.set(old.position.get().coerceIn(0, new.size - 1))
            }
        }
    }

    /** Loads the cards of the header cells [items] again (the page came back to the front). */
    class ReloadOnStartAction(private val vm: HomeDiscoveryListViewModel, private val items: List<ICell>) : Runnable {
        override fun run() {
            items.mapNotNull { vm.cardOf(it) }.distinct().forEach { vm.refreshCell(it, ReplaceAction) }
        }
    }

    val cells = CellList(0L)

    val headerCell = HeaderCell()

    private val loadingItem = HomeLoadingItem()

    /** The cells of each card shown, by the card's id. */
    private val cards = LinkedHashMap<Long, List<IItemViewModel>>()

    private var nextIndex = 0
    private var hasMore = true
    private var pageLoading = false
    private var turning: Disposable? = null

    init {
        cells.rootOperationDelegation = { _, view, operation, item -> onOperation(view, operation, item) }
        loadMore()
    }

    override fun loadMore() {
        if (pageLoading || !hasMore) {
            return
        }
        pageLoading = true
        val first = nextIndex == 0
        if (first) cells.loadState.set(LoadState.Loading) else loadingItem.loadState.set(LoadState.Loading)
        autoDispose(context.useCaseHandler
                .execute(FetchHomeFeed(), FetchHomeFeed.Request(nextIndex, PAGE_SIZE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val page = response.data
                    cells.remove(loadingItem)
                    page.cards.forEach { addCard(it) }
                    nextIndex = page.nextIndex
                    hasMore = page.hasMore && page.cards.isNotEmpty()
                    pageLoading = false
                    loadingItem.loadState.set(LoadState.Idle)
                    if (hasMore) cells.add(loadingItem)
                    cells.loadState.set(if (cells.isEmpty()) LoadState.Empty() else LoadState.Idle)
                }, { e ->
                    pageLoading = false
                    val error = LoadState.Error(e.message ?: "", { loadMore() }, e)
                    if (first) cells.loadState.set(error) else loadingItem.loadState.set(error)
                }))
    }

    /** Shows [card] after the cards shown: the day's cards in the header, the others in the list. */
    private fun addCard(card: HomeCardGson) {
        val cardCells = HomeCards.cells(card)
        if (cardCells.isEmpty()) {
            return
        }
        if (HomeCards.isHeader(card)) {
            if (headerCell.isEmpty()) {
                cells.add(headerCell)
            }
            headerCell.addAll(cardCells)
        } else {
            cells.addAll(cardCells)
        }
        cards[card.id] = cardCells
    }

    /** The id of the card that [cell] shows, if it shows one. */
    fun cardOf(cell: ICell): Long? = cards.entries.firstOrNull { entry -> entry.value.any { it === cell } }?.key

    /** Loads the card [id] again and shows its new cells where the old ones were, as [action] says. */
    fun refreshCell(id: Long, action: RefreshAction) {
        val old = cards[id] ?: return
        val refreshing = old.filterIsInstance<SectionHeaderRefreshItem>().firstOrNull()
        refreshing?.refreshing?.set(true)
        autoDispose(context.useCaseHandler
                .execute(FetchHomeCard(), FetchHomeCard.Request(id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    refreshing?.refreshing?.set(false)
                    if (cards[id] !== old) {
                        return@subscribe
                    }
                    val new = HomeCards.cells(response.data)
                    val list = if (headerCell.contains(old.first())) headerCell else cells
                    val index = list.indexOf(old.first())
                    if (index < 0) {
                        return@subscribe
                    }
                    list.removeAll(old)
                    list.addAll(index, new)
                    cards[id] = new
                    old.zip(new).forEach { (o, n) -> action.onRefreshed(o, n) }
                }, {
                    refreshing?.refreshing?.set(false)
                }))
    }

    /** While the page is shown the banners turn a page every few seconds. */
    fun setActive(active: Boolean) {
        turning?.dispose()
        turning = null
        if (active) {
            turning = autoDispose(Observable.interval(BANNER_TURN_SECONDS, BANNER_TURN_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { cells.filterIsInstance<BannerContainerItem>().forEach { it.turn() } })
        }
    }

    /** A tap on a cell opens what it leads to; a section's refresh button loads its card again. */
    private fun onOperation(view: View, operation: Int, item: ICell): Boolean {
        if (operation == HomeCommonHelper.refreshOperation()) {
            refreshCell(item.id, ReplaceAction)
            return true
        }
        if (item is SectionHeaderItem && !item.showMore) {
            return false
        }
        val jump = (item as? HomeJumpCell)?.jump ?: return false
        return HomeJumpLauncher.launch(jump, view)
    }

    override fun onCleared() {
        cells.onDestroy()
        super.onCleared()
    }

    companion object {
        const val PAGE_SIZE = 10
        const val BANNER_TURN_SECONDS = 5L
        private const val HEADER_ID = -1L
    }
}
