package com.tencent.blackkey.frontend.usecases.local.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.local.cells.ILocalMediaCell
import com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem
import com.tencent.blackkey.frontend.usecases.local.cells.LocalMediaCellList
import com.tencent.blackkey.frontend.widget.recyclerview.search.SearchCell
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The local media page (songs or videos): the media list, the search results shown over it while
 * searching, the row of running downloads and the edit mode. A subclass says where the media come
 * from; the list follows every change of them.
 */
abstract class LocalMediaViewModel(application: Application) : BkViewModel(application), EditAware {

    /** The local media. */
    @JvmField
    val primaryList = LocalMediaCellList()

    /** The search results. */
    @JvmField
    val secondaryList = LocalMediaCellList()

    /** True while searching: the search results show instead of the media. */
    @JvmField
    val showSecondaryList = MutableLiveData<Boolean>(false)

    @JvmField
    val downloadingItem = LocalCellItem()

    override val editMode = MutableLiveData<Boolean>(false)

    /** Fires after each change of the media list. */
    val cellsChanged = MutableLiveData<Any?>()

    val cellList: List<ICell>
        get() = primaryList.items

    /** The pull-down search field over the list: each query searches the media, an empty one ends the search. */
    val adapter = SearchCell()

    private val searchAction = SearchAction(this)

    /** The rows' operations: a tap plays the row's media, the list's play button plays from the top. */
    private val editComponent = autoDispose(EditComponentFactory(this)())

    private val queryObserver = Observer<String> {
        if (it.isNullOrEmpty()) showSecondaryList.value = false else searchAction(it)
    }

    init {
        adapter.queryData.observeForever(queryObserver)
    }

    override fun onCleared() {
        adapter.queryData.removeObserver(queryObserver)
        super.onCleared()
    }

    /** The media as they change, as list rows. */
    protected abstract fun cells(): Observable<List<IItemViewModel>>

    /** Starts following the media; a subclass calls it once it is set up. */
    protected fun load() {
        primaryList.loadState.set(LoadState.Loading)
        addDisposable(cells()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                primaryList.replace(it)
                primaryList.loadState.set(if (it.isEmpty()) LoadState.Empty() else LoadState.Idle)
                cellsChanged.value = it
            }, {
                primaryList.loadState.set(LoadState.Error(it))
            }))
    }

    fun addDisposable(d: Disposable) = autoDispose(d)

    /** The media rows that match [query], highlighted; the others lose their highlight. */
    fun search(query: SearchQuery): Single<List<IItemViewModel>> =
        Single.fromCallable<List<IItemViewModel>> {
            primaryList.toList().onEach { (it as? ILocalMediaCell)?.restore() }
        }.map(MatchableItemFilter(query))

    /** Operations on a row that the page itself does not handle. */
    open fun handleItemOperation(view: View, operation: Int, item: ICell): Boolean =
        primaryList.onOperation(view, operation, item)
}
