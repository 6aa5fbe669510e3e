package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.frameworks.search.SearchQuery
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.local.viewmodel.MatchableItemFilter
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.search.SearchCell
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * One list of the user's music (ProfileMusicFragment picks the kind): loads its rows once the page
 * shows, and switches between the rows and the load state (loading, empty, error). In edit mode
 * the kind's bottom buttons (create()) act on the picked rows.
 */
abstract class ProfileMusicBaseViewModel(application: Application) : BkViewModel(application),
    EditAware, BottomOperationCellFactory {

    /** The rows. */
    @JvmField
    val listViewModel = ListViewModel()

    /** Shows the load state while there are no rows. */
    @JvmField
    val loadStateViewModel = ListViewModel()

    /** True once there are rows to show. */
    @JvmField
    val visible = MutableLiveData<Boolean>(false)

    /** The rows that match the pull-down search. */
    val searchListViewModel = ListViewModel()

    override val editMode = MutableLiveData<Boolean>(false)

    /** The pull-down search field: each query fills searchListViewModel with the matching rows. */
    val adapter = SearchCell()

    private val queryObserver = Observer<String> { query ->
        searchListViewModel.replace(
            if (query.isNullOrEmpty()) emptyList() else MatchableItemFilter(SearchQuery(query)).apply(listViewModel.toList())
        )
    }

    init {
        adapter.queryData.observeForever(queryObserver)
    }

    override fun onCleared() {
        adapter.queryData.removeObserver(queryObserver)
        super.onCleared()
    }

    fun getItemCount(): Int = listViewModel.size

    private var loaded = false

    /** The rows, fetched when subscribed. */
    protected abstract fun fetch(): Single<List<IItemViewModel>>

    /** Loads the rows the first time the page shows. */
    fun loadIfNeeded() {
        if (loaded) return
        loaded = true
        load()
    }

    /**
     * Rows of [folders] (folders, albums or video lists), each opening its detail page (of
     * [contentType], DetailActivity's ARG_CONTENT_TYPE).
     */
    protected fun folderRows(folders: List<UserDataFolder>, contentType: Int): List<IItemViewModel> =
        folders.map {
            FolderItem(it.info.id, it.info.title, it.info.picture, it.info.desc, DETAIL_URL, detailParams(contentType, it.info.id))
        }

    protected fun detailParams(contentType: Int, id: Long): Bundle = Bundle().apply {
        putInt("ARG_CONTENT_TYPE", contentType)
        putString("ARG_CONTENT_ID", id.toString())
    }

    fun load() {
        loadStateViewModel.loadState.set(LoadState.Loading)
        autoDispose(fetch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listViewModel.replace(it)
                visible.value = it.isNotEmpty()
                loadStateViewModel.loadState.set(if (it.isEmpty()) LoadState.Empty() else LoadState.Idle)
            }, {
                loaded = false
                visible.value = false
                loadStateViewModel.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    companion object {
        const val DETAIL_URL = "portal://blackkey/detail"
    }
}
